/*
 * Values and completion are ignored; only an error leaves a trace, through Logger.
 */
package app.net.error;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.Logger;

/**
 * An Observer for fire-and-forget streams: errors are only logged.
 */
public class ApiSubscriber<T> implements Observer<T> {

    /**
     * The Disposable is not kept, so the stream cannot be disposed through this observer.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e);
    }

    @Override
    public void onComplete() {
    }
}
