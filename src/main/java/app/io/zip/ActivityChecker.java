package app.io.zip;

import android.app.Activity;

/**
 * An activity is alive until it finishes or is destroyed.
 */
public class ActivityChecker {

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
