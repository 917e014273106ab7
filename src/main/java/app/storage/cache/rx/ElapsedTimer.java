/*
 * Measures wall-clock milliseconds since markStart and hands them to its single subscriber
 * whenever tick is called, optionally only once a timeout has passed.
 */
package app.storage.cache.rx;

public class ElapsedTimer implements Callback2<Long> {

    /**
     * Stays 0 until markStart, so a tick before it reports the milliseconds since the epoch.
     */
    public long startedAt;
    public ValueListener<Long> listener;
    /**
     * The no-argument constructor sets -1, which makes every tick report.
     */
    public long timeoutMillis;

    public ElapsedTimer(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public ElapsedTimer() {
        this(-1);
    }

    /**
     * 计算距离起点的时长，达到阈值（或未设置阈值）时通知订阅者
     */
    public void tick() {
        long timestamp = System.currentTimeMillis();
        if (this.listener != null) {
            long elapsed = timestamp - startedAt;
            // do nothing when timer not timeout
            // 如果 timeoutMillis 不大于 0，则表示不需要监听超时
            if (timeoutMillis > 0 && elapsed < timeoutMillis) {
                // With a 3000 ms timeout and a start at 1000, a tick at 3500 (elapsed 2500) is
                // skipped and a tick at 4200 reports 3200.
                return;
            }
            listener.onValue(elapsed);
        }
    }

    /**
     * 记录当前时长统计的起点
     */
    public void markStart() {
        this.startedAt = System.currentTimeMillis();
    }

    @Override
    public void subscribe(ValueListener<Long> listener) {
        // Replaces any earlier listener; passing null stops reporting.
        this.listener = listener;
    }

}
