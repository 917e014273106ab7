/*
 * Tracks the app's activities through lifecycle callbacks: a weak reference to the activity most
 * recently created or resumed, and a list of weak references to each created activity, from which
 * a finishing activity is dropped when it stops. The weak references let activities be collected
 * while tracked. It also reads the importance the system reports for the process named after the
 * package.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public WeakReference<Activity> currentActivity;
    /**
     * Copy-on-write list, so each for-each below walks a snapshot and may remove from the list
     * inside the loop; entries whose activity was collected are skipped by those loops, not
     * removed.
     */
    public CopyOnWriteArrayList<WeakReference<Activity>> activityRefs = new CopyOnWriteArrayList<>();

    /**
     * Removes at most one entry; the activity must be non-null because equals is called on it.
     */
    public final synchronized void removeActivity(Activity activity) {
        if (activityRefs != null) {
            for (WeakReference<Activity> ref : activityRefs) {
                if (activity.equals(ref.get())) {
                    activityRefs.remove(ref);
                    return;
                }
            }
            // Reached only when the first pass found no entry holding this exact instance.
            Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> activityWeakReference = iterator.next();
                Activity tempActivity = activityWeakReference.get();
                if (tempActivity != null) {
                    if (activity.equals(tempActivity)) {
                        activityRefs.remove(activityWeakReference);
                        break;
                    }
                    // When the instance itself is not tracked, the first live instance of the
                    // same activity class is removed instead.
                    if (activity.getClass().getCanonicalName().equals(tempActivity.getClass().getCanonicalName())) {
                        activityRefs.remove(activityWeakReference);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (currentActivity != null) {
            // This only empties the old WeakReference object; the list keeps its own separate
            // reference to the previous activity.
            currentActivity.clear();
        }

        currentActivity = new WeakReference<>(activity);
        activityRefs.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Until some activity has been created after registration, a resume does not set the
        // current activity.
        if (currentActivity == null) {
            return;
        }
        Activity current = currentActivity.get();
        if (activity.equals(current)) {
            return;
        }

        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity stopped only because another came to the front stays tracked.
        if (activity.isFinishing()) {
            removeActivity(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 获取进程importance
     */
    public int getProcessImportance(Context context) {
        // Stays 0 when the service is missing, the process list is null or empty, or no process
        // name equals the package name, e.g. when only "pkg:remote" is listed.
        int result = 0;
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null && processes.size() > 0) {
                String packageName = context.getApplicationContext().getPackageName();
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (TextUtils.equals(packageName, process.processName)) {
                        result = process.importance;
                        break;
                    }
                }
            }
        }
        return result;
    }
}
