/*
 * Wraps a LifecycleCallbacks and an Activity in a Runnable so a thread pool can run device info
 * collection; run passes both to LifecycleCallbacks.runCollectDeviceInfo.
 */
package app.tracker;

import android.app.Activity;

public final class ActivityRunnable implements Runnable {
    public final LifecycleCallbacks callbacks;
    public final Activity activity;

    public ActivityRunnable(LifecycleCallbacks callbacks, Activity activity) {
        this.callbacks = callbacks;
        this.activity = activity;
    }

    public static Runnable create(LifecycleCallbacks callbacks, Activity activity) {
        return new ActivityRunnable(callbacks, activity);
    }

    @Override
    public void run() {
        LifecycleCallbacks.runCollectDeviceInfo(callbacks, activity);
    }
}
