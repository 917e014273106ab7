package com.norvarel.qu.open.monitor;

import android.os.Handler;
import android.os.Looper;

/**
 * Timestamps and cancellable timeouts of the blank page monitor, run on the main thread.
 */
public class TimePiece {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Calls back after delay ms unless cancelled; the token tells whether it has fired.
     */
    public static TimeoutToken setTimeout(long delay, final IResultCallback<Void> callback) {
        final TimeoutToken token = new TimeoutToken();
        token.runnable = new Runnable() {
            @Override
            public void run() {
                token.timeout = true;
                callback.onResult(null);
            }
        };
        handler.postDelayed(token.runnable, delay);
        return token;
    }

    public static void cancelTimeout(TimeoutToken token) {
        handler.removeCallbacks(token.runnable);
    }

    /**
     * One scheduled timeout.
     */
    public static class TimeoutToken {
        public Runnable runnable;
        public volatile boolean timeout;

        public boolean isTimeout() {
            return timeout;
        }
    }
}
