package app.util;

/**
 * A one-shot timer on the main thread: schedule calls the listener once, with the delay, after
 * that many milliseconds (at once for a delay of 0 or less, still posted); cancel drops it.
 */
public class ReadTimer {

    public interface Listener {
        void onTimeout(long time);
    }

    private Runnable pending;

    public void schedule(long delayMillis, Listener listener) {
        cancel();
        pending = () -> {
            pending = null;
            listener.onTimeout(delayMillis);
        };
        ThreadUtils.mainHandler.postDelayed(pending, Math.max(0, delayMillis));
    }

    public void cancel() {
        if (pending != null) {
            ThreadUtils.mainHandler.removeCallbacks(pending);
            pending = null;
        }
    }
}
