package app.storage.cache.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
public class RxAdapters {

    /**
     * 把 Callback2 转化成 {@link Observable}
     *
     * @param source 目标对象
     * @param <T> 泛型类型
     * @return Observable<T>
     */
    public static <T> Observable<T> toObservable(final Callback2<T> source) {
        // Each subscription calls subscribe anew; the timers keep one listener, so a second
        // subscriber replaces the first.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T>  em) throws Exception {
                // 当产生新值的时候，实时通知下游
                ValueListener<T> listener = new ValueListener<T>() {
                    @Override
                    public void onValue(T value) {
                        em.onNext(value);
                    }
                };

                // ValueHolder emits here synchronously, before the cancel hook is set.
                source.subscribe(listener);

                // 取消订阅时移除监听器
                em.setCancellable(new io.reactivex.functions.Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        source.subscribe(null);
                    }
                });
            }
        });
    }

    /**
     * 把 {@link Observable} 转化成 Callback2
     *
     * @param source 原始的 {@link Observable} 对象
     * @param <T> 泛型
     * @return Callback2
     */
    public static <T> Callback2<T> toValueSource(final Observable<T> source) {
        return new Callback2<T>() {
            private io.reactivex.disposables.Disposable disposable;

            @Override
            public void subscribe(final ValueListener<T> listener) {
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
                if (listener == null) {
                    return;
                }
                // Only onNext values reach the listener; errors and completion are ignored.
                source.subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(T t) {
                        listener.onValue(t);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

        };
    }

}
