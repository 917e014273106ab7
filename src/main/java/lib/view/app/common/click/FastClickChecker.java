package lib.view.app.common.click;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a click on the same view id within {@link #MIN_INTERVAL} ms of the
 * previous one counts as a fast click and should be ignored by the caller.
 */
public final class FastClickChecker {

    public static final long MIN_INTERVAL = 500L;

    private static int lastId;
    private static long lastTime;

    private FastClickChecker() {
    }

    public static synchronized boolean isFastClick(int id) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = id == lastId && now - lastTime < MIN_INTERVAL;
        lastId = id;
        lastTime = now;
        return fast;
    }
}
