package app.net.error;

import com.selbevia.midunovel.common.config.CommonComponent;
import com.selbevia.midunovel.common.mvp.view.BaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one API call. onSuccess gets the data; onFail gets the error first and returns true
 * when it handled it, else the app's API error handlers (CommonComponent.onApiError, e.g. the
 * login-required redirect) see it.
 */
public abstract class ApiObserver<T> implements Observer<T> {

    public final BaseView view;
    public Disposable disposable;

    public ApiObserver(BaseView view) {
        this.view = view;
    }

    public abstract void onSuccess(T t);

    public abstract boolean onFail(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (!onFail(e) && CommonComponent.get() != null) {
            CommonComponent.get().onApiError(e, view);
        }
    }

    @Override
    public void onComplete() {
    }
}
