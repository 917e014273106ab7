/*
 * Measures how long each activity stays in the foreground and builds a parameter map describing
 * that visit. The start time is recorded on resume with SystemClock.elapsedRealtime(), keyed by
 * the activity's toString(). On pause the elapsed time is computed and passed to logPageDuration,
 * which picks either the main-page parameters or the fallback parameters. The single instance
 * comes from getInstance(), and start() must be called once with a context before any callbacks
 * arrive.
 */
package app.report.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.ProcessLifecycleOwner;

import sdk.base.app.common.component.report.page.ComponentHost;

import com.selbevia.midunovel.common.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.component.ApplicationObserver;

// 通过 Activity 生命周期统计页面停留时长
public class ActivityTracker {

    /**
     * Last resumed activity; it is cleared only when that same activity is destroyed, not when it
     * is paused.
     */
    public Activity currentActivity;

    public boolean started = false;
    public ApplicationObserver observer;
    /**
     * Default Object.toString includes the identity hash, so two instances of one activity class
     * get separate entries unless the class overrides toString.
     */
    public HashMap<String, Long> resumeTimes = new HashMap<>();

    public ActivityTracker() {
    }

    public static class Holder {
        /**
         * Created when Holder is first loaded, which happens on the first getInstance call.
         */
        public static ActivityTracker instance = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return Holder.instance;
    }

    public void start(Context app) {
        // Guards against registering the callbacks twice, which would time every visit twice.
        if (started) return;
        started = true;
        registerLifecycleCallbacks(app);

        observer = new ApplicationObserver();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }

    public final void registerLifecycleCallbacks(Context context) {
        Application app;
        // Only Application offers registerActivityLifecycleCallbacks, so any other context is
        // resolved to its application context.
        if (context instanceof Application) {
            app = (Application) context;
        } else {
            app = (Application) context.getApplicationContext();
        }

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // elapsedRealtime is monotonic since boot, so a wall-clock change cannot produce
                // negative or inflated durations.
                resumeTimes.put(activity.toString(), SystemClock.elapsedRealtime());
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The visit ends at pause, not stop, so the time a dialog or another activity
                // covers this one is not counted.
                reportPageLeave(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Drops the entry so that destroyed activities do not accumulate in the map.
                resumeTimes.remove(activity.toString());
                if (currentActivity != null && currentActivity.equals(activity)) {
                    currentActivity = null;
                }
            }
        });
    }

    public final void reportPageLeave(Activity activity) {
        Long resumeTime = resumeTimes.get(activity.toString());
        // A pause with no recorded resume is skipped instead of being timed from zero.
        if (resumeTime != null && resumeTime > 0) {
            long time = SystemClock.elapsedRealtime();
            logPageDuration(activity, time - resumeTime);
            // The entry is overwritten rather than removed; the next resume replaces it, and
            // destroy clears it.
            resumeTimes.put(activity.toString(), time);
        }
    }

    public final void logPageDuration(Activity activity, long duration) {
        // Zero or negative spans are dropped, for example a resume and pause within the same
        // millisecond.
        if (duration <= 0) return;
        if (activity == null) return;

        Map<String, Object> params = buildPageParams(activity, duration);
        // Activities that are neither ComponentHost nor the welcome page take the fallback
        // parameters.
        if (params == null) {
            params = buildFallbackParams(activity, duration);
        }
        String message = "页面时长：" + params + "，" + activity.getClass().getName();
    }

    public final Map<String, Object> buildPageParams(Activity activity, long time) {
        boolean isPageNameProvider = activity instanceof ComponentHost;
        // Only ComponentHost activities and the welcome page receive pageType "1".
        if (!isPageNameProvider && !isWelcomePage(activity)) {
            return null;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("time", String.valueOf(time));
        params.put("mainPage", "1");

        // The welcome page, or a host that returns an empty name, falls back to the class name.
        String pageName = isPageNameProvider ? ((ComponentHost) activity).getPageName() : "";
        if (!TextUtils.isEmpty(pageName)) {
            params.put("pageName", pageName);
        } else {
            params.put("pageName", activity.getClass().getName());
        }

        params.put("pageType", "1");
        if (activity instanceof BaseActivity) {
            Map<String, Object> extraParams = ((BaseActivity) activity).getExtraParams();
            if (extraParams != null) {
                // The extras are merged last, so they override the keys set above; an extra
                // "pageType" of "5" replaces "1".
                params.putAll(extraParams);
            }
        }
        return params;
    }

    public final Map<String, Object> buildFallbackParams(Activity activity, long time) {
        Map<String, Object> params = new HashMap<>();
        params.put("time", String.valueOf(time));
        params.put("mainPage", "1");

        String pageName = activity.getClass().getName();
        params.put("pageName", pageName);

        // A class under this fixed package prefix gets pageType "3" and any other class gets "2".
        // Time is a string either way, e.g. 1500 ms becomes "1500".
        if (pageName.startsWith("com.norvarel.qu.open.single.activity")) {
            params.put("pageType", "3");
        } else {
            params.put("pageType", "2");
        }
        return params;
    }

    public final boolean isWelcomePage(Activity activity) {
        if (activity == null) {
            return false;
        }

        String className = activity.getClass().getName();
        // This is an exact class-name match, so a subclass of the welcome activity does not count.
        if (TextUtils.equals(className, "com.selbevia.evan.ui.activity.WelcomeActivity")) {
            return true;
        }

        return false;
    }
}
