/*
 * Process-wide singleton holding page history, screen metrics and session state. init builds it
 * once, moves it to the application context and registers LifecycleCallbacks, which feed it
 * activity starts, stops and resumes. The first start with no running session stamps startTime. A
 * background stop clears started, records lastStopTime and reports the elapsed time, and a later
 * resume renews the session id once the timeout has passed. activeCount and started change only
 * under the Tracker's own monitor.
 */
package app.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.collection.ArrayMap;

import app.io.zip.DeviceInfo;
import app.lifecycle.ActivityTracker;

import java.util.UUID;

public class Tracker {
    public Context context;
    public TrackerConfig config;
    public String previousPage;
    public String previousReferrer;
    public String currentReferrer;
    public String currentPage = "default_page";
    public long startTime;
    public boolean started;
    public String screenWidth;
    public String screenHeight;
    public String screenSize;
    /**
     * Number of started activities: incremented on the pool thread in collectDeviceInfo and
     * decremented on stop.
     */
    public int activeCount = 0;
    public boolean wasBackgrounded;
    public ActivityTracker lifecycleCallbacks;
    public String sessionId;
    /**
     * Zero until the first session ends, so the first timeout check always generates a new id.
     */
    public long lastStopTime;
    public static Tracker instance;

    public Tracker(Context context, TrackerConfig config) {
        new ArrayMap<>();
        this.context = context;
        this.config = config;
        initLifecycleCallbacks();
        registerLifecycle(context);
        generateSessionId();
    }

    public static synchronized Tracker getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("TrackerConfig mInstance is null.");
        }
        return instance;
    }

    /**
     * Lazily installs DefaultTrackerConfig using double-checked locking, with the AnalyticsTracker
     * class as the lock.
     */
    public TrackerConfig getConfig() {
        if (config == null ){
            synchronized (AnalyticsTracker.class) {
                if (config == null) {
                    config = new DefaultTrackerConfig();
                }
            }
        }
        return config;
    }

    public String getPreviousPage() {
        return TextUtils.isEmpty(previousPage)? "default_page" : previousPage;
    }

    public String getPreviousReferrer() {
        return previousReferrer;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public Context getContext() {
        return context;
    }

    public static boolean isWasBackgrounded(Tracker tracker) {
        return tracker.wasBackgrounded;
    }

    public static boolean setWasBackgrounded(Tracker tracker, boolean wasBackgrounded) {
        return tracker.wasBackgrounded = wasBackgrounded;
    }

    public static void init(Context context, TrackerConfig config) {
        if (instance != null) {
            return;
        }
        instance = new Tracker(context, config);
        // The placeholder "default_page" differs from null, so this moves it into previousPage and
        // leaves the current page null.
        instance.setPageInfo(null, null);
    }

    public final void initLifecycleCallbacks() {
        if (null == lifecycleCallbacks) {
            lifecycleCallbacks = new LifecycleCallbacks(this);
        }
    }

    public void registerLifecycle(Context element) {
        if (null == element) {
            return;
        }
        // Prefers the application context; a context whose getApplicationContext returns null is
        // kept as it is.
        Context application = element.getApplicationContext();
        if (null != application) {
            context = application;
        } else if (element instanceof Context) {
            context = (Context) element;
        }
        // Lifecycle callbacks can only be registered through an Application; with any other
        // context, no start or stop events ever reach the tracker.
        if (context != null && (context instanceof Application)) {
            ((Application)context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * History shifts only when the page name changes, and a repeat of the same page also ignores a
     * new referrer. Example: with current "home" and a call ("cart", "ref"), previous becomes
     * "home" and current becomes "cart".
     */
    public void setPageInfo(String currentPage, String currentReferrer) {
        if (!TextUtils.equals(this.currentPage, currentPage)) {
            this.previousPage = this.currentPage;
            this.previousReferrer = this.currentReferrer;
            this.currentPage = currentPage;
            this.currentReferrer = currentReferrer;
        }
    }

    public static void collectDeviceInfoFor(Tracker tracker, Activity activity) {
        tracker.collectDeviceInfo(activity);
    }

    /**
     * Screen values are computed only while they are empty, so an empty result is retried on the
     * next start. The count and session start are updated under the monitor, so concurrent starts
     * mark a session only once.
     */
    public final void collectDeviceInfo(Activity activity) {
        if (TextUtils.isEmpty(screenWidth)) {
            screenWidth = DeviceInfo.getScreenWidth(activity);
        }

        if (TextUtils.isEmpty(screenHeight)) {
            screenHeight = DeviceInfo.getScreenHeight(activity);
        }

        if (TextUtils.isEmpty(screenSize)) {
            screenSize = computeScreenInches(activity);
        }

        synchronized (this) {
            // Example: count 0 and started false sets startTime and makes the count 1. Later
            // starts only increment.
            if (activeCount == 0 && !started) {
                started = true;
                markSessionStart();
            }

            activeCount++;
        }
    }

    public static int getActiveCount(Tracker tracker) {
        synchronized (tracker) {
            return tracker.activeCount;
        }
    }

    public static int decrementActiveCount(Tracker tracker) {
        synchronized (tracker) {
            // Post-decrement returns the count from before the drop, for example 2 when it becomes
            // 1.
            return tracker.activeCount--;
        }
    }

    public static void renewSessionIfExpired(Tracker tracker) {
        tracker.checkSessionTimeout();
    }

    public static void endSession(Tracker tracker) {
        tracker.reportSessionDuration();
    }

    public final synchronized String generateSessionId() {
        sessionId = UUID.randomUUID().toString().replace("-", "");
        return sessionId;
    }

    public final void markSessionStart() {
        startTime = System.currentTimeMillis();
        try {
            AnalyticsTracker.getInstance().flush();
        } catch (Exception ignore) {
        }
    }

    // a new session starts when more than 30 seconds passed since the last stop
    public final void checkSessionTimeout() {
        long now = System.currentTimeMillis();
        // Example: lastStopTime 10,000 ms and now 45,000 ms gives 35,000, which exceeds 30,000, so
        // a new id is generated. At exactly 30,000 the id stays.
        if (now - lastStopTime > 30 * 1000) {
            generateSessionId();
        }
    }

    /**
     * started is cleared first so that the next start can begin a session. Duration is measured
     * from the last markSessionStart: a start at 1,000 and a stop at 61,000 reports 60,000 ms.
     */
    public final void reportSessionDuration() {
        synchronized (this) {
            started = false;
        }
        try {
            lastStopTime = System.currentTimeMillis();
            long duration = lastStopTime - startTime;
            AnalyticsTracker.getInstance().reportUseTime(duration);
            AnalyticsTracker.getInstance().flush();
        } catch (Exception ignore) {
        }
    }

    public String getSessionId() {
        return TextUtils.isEmpty(sessionId) ? generateSessionId() : sessionId;
    }


    /**
     * The pixel diagonal divided by 160 times density gives inches. Example: 1080 x 1920 at
     * density 3.0 gives about 2202.9 px over 480 dpi, which is 4.59 and formats as "4.6". Any
     * exception yields "".
     */
    public String computeScreenInches(Activity activity) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            double x = Math.pow(dm.widthPixels, 2);
            double y = Math.pow(dm.heightPixels, 2);
            double diagonal = Math.sqrt(x + y);
            double dpi = 160 * dm.density;
            double screenInches = diagonal / dpi;
            return String.format("%.1f", screenInches);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
