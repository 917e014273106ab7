package core.module.app.common.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Counts down in steps: every period seconds it passes the number of the step (0, 1, ...) to the
 * callback on the main thread, count times in all, until stopped.
 */
public class CountDownTimer {
    public Disposable disposable;

    public void start(long count, long periodSeconds, Consumer<Long> onTick) {
        stop();
        if (count <= 0) {
            return;
        }
        disposable = Observable.intervalRange(0, count, periodSeconds, periodSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onTick);
    }

    public void stop() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
