/*
 * Counts taps that follow each other within a time window and calls the listener once the run
 * reaches the threshold, then starts the count over.
 */
package app.events;

/**
 * 快速连续点点点
 */
public class RapidClickCounter {

    public int threshold;
    public long windowMillis;
    public int count;
    public long lastTapTime;
    public TriggerListener listener;

    public RapidClickCounter(int threshold, long windowMillis) {
        this.threshold = threshold;
        this.windowMillis = windowMillis;
    }

    /**
     * 报告一次点击
     */
    public void recordTap() {
        long now = System.currentTimeMillis();
        // lastTapTime is 0 until the first tap, so the first tap always counts.
        if (lastTapTime <= 0) {
            // 第一次点击
            count++;
        } else if ((now - lastTapTime) < windowMillis) {
            // 连续点击
            count++;
        } else {
            // 距离上次点击已经超过了一个窗口期
            count = 1;
        }
        // 判断是否触发
        if (count == threshold) {
            // Starting again from 0 means a new run must reach the threshold again. With threshold
            // 3 and window 500 ms, taps at 0, 200 and 400 ms trigger, and a fourth tap at 600 ms
            // only makes count 1.
            count = 0;
            if (listener != null) {
                listener.onTriggered();
            }
        }
        // Updated on every tap, so the window is measured from the previous tap, not from the
        // start of the run.
        lastTapTime = now;
    }

    public void setListener(TriggerListener listener) {
        this.listener = listener;
    }

    public interface TriggerListener {
        void onTriggered();
    }

}
