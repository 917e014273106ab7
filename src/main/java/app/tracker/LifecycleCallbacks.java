/*
 * Activity lifecycle listener that feeds a Tracker's session state. A start hands device info
 * collection to the shared pool, and that collection also counts the activity and may start a
 * session. A stop decrements the count and, when getProcessImportance reports anything other than
 * IMPORTANCE_FOREGROUND, flags the tracker as backgrounded and ends the session. The next resume
 * clears the flag and renews an expired session id.
 */
package app.tracker;

import android.app.Activity;
import android.app.ActivityManager.RunningAppProcessInfo;

import app.executor.ThreadPools;
import app.lifecycle.ActivityTracker;

public class LifecycleCallbacks extends ActivityTracker {

    public final Tracker tracker;

    public LifecycleCallbacks(Tracker tracker) {
        this.tracker = tracker;
    }

    private void collectDeviceInfo(Activity activity) {
        Tracker.collectDeviceInfoFor(this.tracker, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (Tracker.isWasBackgrounded(this.tracker)) {
            Tracker.setWasBackgrounded(tracker, false);
            Tracker.renewSessionIfExpired(tracker);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        // This runs off the calling thread, so the active count may rise after this method has
        // returned.
        ThreadPools.getInstance()
                .execute(ActivityRunnable.create(this, activity));
    }

    @Override
    public void onActivityStopped(final Activity activity) {
        super.onActivityStopped(activity);
        Tracker.decrementActiveCount(tracker);
        Tracker.getActiveCount(tracker);
        final int importance = getProcessImportance(activity);
        if (importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            Tracker.setWasBackgrounded(tracker, true);
            Tracker.endSession(tracker);
        }
    }

    public static void runCollectDeviceInfo(LifecycleCallbacks callbacks, Activity activity) {
        callbacks.collectDeviceInfo(activity);
    }
}
