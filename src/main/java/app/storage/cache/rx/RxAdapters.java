package app.storage.cache.rx;

import f.a.l_2;
import f.a.n;
import f.a.o;
import f.a.s;

public class RxAdapters {

    /**
     * 把 Callback2 转化成 {@link l_2}
     *
     * @param source 目标对象
     * @param <T> 泛型类型
     * @return Observable<T>
     */
    public static <T> l_2<T> toObservable(final Callback2<T> source) {
        // Each subscription calls subscribe2 anew; the timers keep one listener, so a second
        // subscriber replaces the first.
        return l_2.create(new o<T>() {
            @Override
            public void subscribe(final n<T>  em) throws Exception {
                // 当产生新值的时候，实时通知下游
                ValueListener<T> listener = new ValueListener<T>() {
                    @Override
                    public void onValue(T value) {
                        em.onNext(value);
                    }
                };

                // ValueHolder emits here synchronously, before the cancel hook is set.
                source.subscribe2(listener);

                // 取消订阅时移除监听器
                em.setCancellable(new f.a.b0.f_2() {
                    @Override
                    public void cancel() throws Exception {
                        source.subscribe2(null);
                    }
                });
            }
        });
    }

    /**
     * 把 {@link l_2} 转化成 Callback2
     *
     * @param source 原始的 {@link l_2} 对象
     * @param <T> 泛型
     * @return Callback2
     */
    public static <T> Callback2<T> toValueSource(final l_2<T> source) {
        return new Callback2<T>() {

            @Override
            public void subscribe2(final ValueListener<T> listener) {
                // Only onNext values reach the listener; errors and completion are ignored.
                source.subscribe(new s<T>() {
                    @Override
                    public void onSubscribe(f.a.y.b d) {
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
