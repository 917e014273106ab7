/*
 * Turns an RxJava Observable, built by the subclass for each request, into LoadObserver callbacks,
 * and keeps the subscription so dispose can cancel it.
 */
package app.paging.source;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public abstract class AbstractLoadSource<T> implements LoadSource<T>{

    public Disposable disposable;

    @Override
    public void dispose() {
        if(disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    @Override
    public void load(int page, int pageSize, int offset, int end, final LoadObserver<T> observer) {
        // Disposing reports onComplete, so a cancelled request still gets a terminal event; in
        // PagingPresenterBase, SafeObserver drops it if an error or completion already arrived.
        createObservable(page,pageSize,offset,end).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                observer.onComplete();
            }
        }).subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Only the newest subscription is kept; a second load replaces the handle, so
                // dispose then cancels only that latest one.
                disposable = d;
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    public abstract Observable<T> createObservable(int page, int pageSize, int offset, int end);
}
