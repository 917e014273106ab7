/*
 * Records numbered load events as milliseconds elapsed since a start time measured on
 * SystemClock.elapsedRealtime. Events are stored only while startTime holds a positive value; at
 * any other time onEvent clears the state. Once both a type-5 and a type-6 event have arrived in
 * the same round, the recorded timestamps and extras go to every listener in the static records
 * list, and then the round is cleared. A round is dropped when its elapsed time leaves the 0 to
 * 40000 ms range, and a type-7 event resets the singleton's state unless a type-9 event came at
 * most 500 ms before it.
 */
package app.storage.cache;

import android.os.SystemClock;

import app.storage.cache.tracking.TrackingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 加载事件追踪
 */
public class EventTracker {

    /**
     * Static, so all trackers share the same listeners; each flush calls them in list order.
     */
    public static List<TrackingListener> records = new ArrayList<>();
    public TrackingState state;

    public EventTracker() {
        state = new TrackingState();
        new Defaults();
    }

    /**
     * Returns the live list, so anything added through it is called on later flushes.
     */
    public static List getRecords() {
        return records;
    }

    public static EventTracker getInstance() {
        return TrackerHolder.getInstance();
    }

    public static class TrackerHolder {
        public static EventTracker instance = new EventTracker();

        public static EventTracker getInstance() {
            return instance;
        }
    }

    public static class Defaults {

        public Defaults() {
            new HashMap<>();
        }
    }

    public static boolean isInvalidDuration(long duration) {
        // The valid range is 0 to 40000 ms inclusive, so 40001 and -1 are both invalid.
        return duration > 1000 * 40L || duration < 0;
    }

    public void onEvent(int trackingType) {
        state.onEvent(trackingType);
    }

    /**
     * Clears this tracker's state, including startTime, so later events are ignored until a
     * positive start time is present again.
     */
    public void reset() {
        TrackingState.resetState(state);
    }

    public static class TrackingState {

        /**
         * Keys are event types; values are milliseconds since startTime.
         */
        public HashMap<Integer, Long> timestamps;
        public HashMap<String, Object> extras;
        /**
         * Null or non-positive means no round is running; see hasStarted.
         */
        public Long startTime;
        public boolean foreground;
        public boolean sent;
        public AtomicBoolean endReached = new AtomicBoolean(false);
        public AtomicBoolean loadReached = new AtomicBoolean(false);

        public TrackingState() {
            timestamps = new HashMap<>(16);
            extras = new HashMap<>();
        }

        /**
         * 重置状态
         *
         * @param state 状态
         */
        public static void resetState(TrackingState state) {
            state.clear();
        }

        /**
         * 获取 Timestamp 中对应的值，如果没有则返回 -1
         *
         * @param key 埋点类型
         * @return long
         */
        public final long getTimestamp(int key) {
            Long timePoint = timestamps.get(key);
            // -1 marks an event type that was not recorded in this round.
            return timePoint == null ? -1L : timePoint;
        }

        public final void clear() {
            if (!timestamps.isEmpty()) {
                timestamps.clear();
            }
            if (!extras.isEmpty()) {
                extras.clear();
            }
            // sent is not touched here, so its value carries over from round to round.
            startTime = null;
            foreground = false;
            endReached.set(false);
            loadReached.set(false);
        }

        /**
         * 两个标志位都到达时通知监听器，完成后重置
         */
        public final void flushIfReady() {
            // Both flags must be set, in either order: a type-6 event arriving before type 5 waits
            // for it.
            if (loadReached.get() && endReached.get()) {
                for (TrackingListener record : records) {
                    // Arguments are passed in this order: types 1, 2, 3, 4, 5, 7, 8, 9, 11, 12,
                    // 10, 13. Type 6 is not passed. extras is the same map that clear() empties
                    // right after, so a listener that needs it later must copy it.
                    record.onTracked(foreground,
                            sent,
                            getTimestamp(1),
                            getTimestamp(2),
                            getTimestamp(3),
                            getTimestamp(4),
                            getTimestamp(5),
                            getTimestamp(7),
                            getTimestamp(8),
                            getTimestamp(9),
                            getTimestamp(11),
                            getTimestamp(12),
                            getTimestamp(10),
                            getTimestamp(13),
                            extras);
                }
                // 重置
                clear();
            }
        }

        /**
         * 是否已经记录了开始时间
         *
         * @return boolean
         */
        public final boolean hasStarted() {
            return startTime != null && startTime > 0;
        }

        public void onEvent(int trackingType) {
            // elapsed is computed once, so the range check and the stored timestamp use the same
            // value.
            boolean started = hasStarted();
            if (started) {
                long elapsed = getElapsed();
                // The end event sets only its flag; it records no timestamp, skips the range check
                // and returns after trying to flush.
                if (trackingType == 6) {
                    // 收到结束事件，尝试 flush
                    endReached.set(true);
                    flushIfReady();
                    return;
                } else if (isInvalidDuration(elapsed)) {
                    // 时长超出有效范围，抛弃已记录的数据
                    clear();
                } else {
                    // Type 7 is kept only when a type-9 timestamp exists and lies at most 500 ms
                    // before it. For example, with type 9 at 1200 ms, a type 7 at 1500 ms (gap
                    // 300) is kept, and one at 1800 ms (gap 600) resets.
                    if (trackingType == 7) {
                        Long retainedTimestamp = timestamps.get(9);
                        if (retainedTimestamp != null) {
                            // 距离事件 9 超过 500ms 时重置
                            long gap = elapsed - retainedTimestamp;
                            if (gap > 500) {
                                // Resets the singleton's state, which is this state when this
                                // tracker is the singleton. That also clears startTime and both
                                // flags, but the type-7 timestamp below is still written.
                                EventTracker.getInstance().reset();
                            }
                        } else {
                            EventTracker.getInstance().reset();
                        }
                    }
                    if (trackingType == 5) {
                        // Marks the load half of the flush condition.
                        loadReached.set(true);
                    }
                    // 记录事件
                    putTimestamp(trackingType, elapsed);
                    if (trackingType == 4) {
                        putTimestamp(trackingType, elapsed);
                    }
                }
                // Checked after each recorded event, so a late type 5 completes a round whose type
                // 6 already arrived.
                flushIfReady();
            } else {
                // Events outside a running round wipe whatever was stored.
                clear();
            }
        }

        public Long getElapsed() {
            // elapsedRealtime keeps counting through deep sleep and is not affected by wall-clock
            // changes.
            return hasStarted() ? SystemClock.elapsedRealtime() - startTime : -1L;
        }

        public final void putTimestamp(Integer trackingType, Long elapsed) {
            timestamps.put(trackingType, elapsed);
        }

    }
}
