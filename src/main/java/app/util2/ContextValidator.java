/*
 * Reports whether a context can still be used: null cannot, an Activity defers to ActivityChecker,
 * and any other context counts as alive.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;

import app.io.zip.ActivityChecker;

public class ContextValidator {

    public static boolean isContextAlive(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            return ActivityChecker.isActivityAlive((Activity) context);
        }

        return true;
    }
}
