/*
 * Reports elapsed time, in the given unit, in slices. Every interval, an Rx timer pushes the time
 * since the previous slice to the listener, and stop pushes the piece left over since the last
 * slice. start and stop share lastTick, which holds the time of the last reported slice or -1 when
 * nothing is pending. start calls stop first, so restarting reports the open slice and disposes of
 * the old subscription.
 */
package app.storage.cache.rx;

import com.selbevia.midunovel.common.utils.RxJavaUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import java.util.concurrent.TimeUnit;

public class IntervalTimer implements Callback2<Long> {

    public io.reactivex.disposables.Disposable subscription;

    /** 观察者对象 */
    public ValueListener<Long> listener;
    /** 记录上一次的值用于数据差分 */
    public long lastTick = -1;

    /** 间隔，单位为 unit */
    public long interval;
    /**
     * Also the unit of every reported value, because now() converts the clock into it.
     */
    public TimeUnit unit;

    public IntervalTimer(long interval, TimeUnit unit) {
        this.interval = interval;
        this.unit = unit;
    }

    /**
     * 开始计时
     */
    public void start() {
        // Ends any running timer and reports its open slice before a new one begins.
        stop();

        // 不大于 0 意味着不触发
        if (interval <= 0) return;

        // Marks the start of the first slice; a new interval period begins from here.
        lastTick = now();

        // The first emission comes after one interval, then one comes every interval.
        subscription = Observable.interval(interval, interval, unit)
                .compose(RxJavaUtils.ioToMainTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Measures real time rather than counting emissions, so a delayed emission
                        // reports the actual gap. With a 10-second interval, lastTick 100 and an
                        // emission at 110, the listener gets 10.
                        long currentTicks = currentTicks(IntervalTimer.this);
                        if (getListener(IntervalTimer.this) != null) {
                            getListener(IntervalTimer.this).onValue(currentTicks - getLastTick(IntervalTimer.this));
                        }
                        // Advanced even when there is no listener, so time that passed with no
                        // listener is never reported later.
                        setLastTick(IntervalTimer.this, currentTicks);
                    }
                });
    }

    /**
     * 停止计时，并上报最后一段时长
     */
    public void stop() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }

        // -1 means no slice is open. With a null listener, lastTick is left as it is until the
        // next start overwrites it.
        if (lastTick > 0 && listener != null) {
            long value = now() - lastTick;
            lastTick = -1;
            // A zero-length remainder, such as stopping within the same unit, is not reported.
            if (value > 0) {
                listener.onValue(value);
            }
        }
    }

    public final long now() {
        // convert truncates: with SECONDS, 1500 ms gives 1, so slices shorter than one unit can
        // come out as 0.
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public void subscribe(ValueListener<Long> listener) {
        this.listener = listener;
    }

    private static long currentTicks(IntervalTimer intervalTimer) {
        return intervalTimer.now();
    }

    private static ValueListener<Long> getListener(IntervalTimer intervalTimer) {
        return intervalTimer.listener;
    }

    private static long getLastTick(IntervalTimer intervalTimer) {
        return intervalTimer.lastTick;
    }

    private static long setLastTick(IntervalTimer intervalTimer, long tick) {
        intervalTimer.lastTick = tick;
        return tick;
    }

}
