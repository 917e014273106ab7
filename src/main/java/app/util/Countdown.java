package app.util;

/**
 * A one-shot timer: after start's time has passed, calls the callback once on the main thread
 * (millisUntilFinished is then 0). cancel drops a pending call.
 */
public class Countdown {

    public interface Callback {
        void onTick(long millisUntilFinished);
    }

    private Runnable pending;

    public void start(long millis, Callback callback) {
        cancel();
        pending = () -> {
            pending = null;
            callback.onTick(0);
        };
        ThreadUtils.mainHandler.postDelayed(pending, millis);
    }

    public void cancel() {
        if (pending != null) {
            ThreadUtils.mainHandler.removeCallbacks(pending);
            pending = null;
        }
    }
}
