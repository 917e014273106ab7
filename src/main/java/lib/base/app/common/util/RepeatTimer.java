/*
 * Wraps an RxJava interval whose first tick comes one full period after start. Start disposes any
 * running subscription first, so each instance runs at most one timer at a time.
 */
package lib.base.app.common.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Calls back on the main thread every period milliseconds, with the tick number (0, 1, ...), until
 * stopped.
 */
public class RepeatTimer {
    public Disposable disposable;

    public void start(long periodMillis, Consumer<Long> onTick) {
        stop();
        disposable = Observable.interval(periodMillis, periodMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onTick);
    }

    /**
     * Does nothing when no timer runs; clearing the field makes a second call a no-op.
     */
    public void stop() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
