/*
 * Sends regular track events straight to the track report URL and keeps nothing locally. A batch
 * whose upload fails goes to the listener, which TrackSinkManager sets to PersistentTrackSink.
 * Maps are turned into events by createEvent and, like single events, go through postSingleEvent.
 * Lists go through postAsync. All of this runs on a dedicated single-thread executor, with stubbed
 * storage hooks and a threshold and period fixed at 1 and 0.
 */
package tracker.report;

import android.content.Context;

import app.tracker.EventCallback;

import com.norvarel.platform.datatracker.TrackEvent;
import com.norvarel.platform.datatracker.utils.TrackerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 即时上报，上报失败的事件交给监听者（持久器）处理。
 */
public class InstantTrackSink extends BaseTracker<TrackEvent> {

    /**
     * Static and shared by all instances. Thread names count up from dataTracker_instant_1.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // 计数器
        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable target) {
            return new Thread(target, "dataTracker_instant_" + counter.getAndIncrement());
        }
    };

    public ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);

    public InstantTrackSink(Context context) {
        super(context, null, null);
    }

    @Override
    public HashMap<String, String> buildHeaders(String appVersionCode, String appVersionName) {
        return TrackerUtils.getTrackHeaders(appVersionCode, appVersionName);
    }

    @Override
    public String getReportUrl() {
        return TrackerUtils.getInstance().getTrackReportUrl();
    }

    @Override
    public void onEvent(TrackEvent data) {
        postSingleEvent(data);
    }

    @Override
    public ExecutorService getExecutor() {
        // Rebuilt on demand if the field was cleared, so the getter never returns null.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(threadFactory);
        }
        return executor;
    }

    @Override
    public int getBatchSize() {
        // At most 10 events per upload.
        return 10;
    }

    @Override
    public void onEvent(Map<String, Object> data) {
        TrackEvent event = createEvent(data);
        postSingleEvent(event);
    }

    @Override
    public void onUploadFailed(List<TrackEvent> events, Throwable throwable) {
        // Calls the base handling first, then forwards a non-empty failed batch to the listener.
        // If no listener is set, nothing more happens.
        super.onUploadFailed(events, throwable);
        if (events != null && !events.isEmpty()) {
            EventCallback delayedSink = getListener();
            if (delayedSink == null) return;
            delayedSink.onEvent(events);
        }
    }

    @Override
    public TrackEvent createEvent(Map<String, Object> data) {
        return TrackEvent.make(data);
    }

    @Override
    public void onEvent(List<TrackEvent> datas) {
        postAsync(datas);
    }

    @Override
    public boolean saveEvent(TrackEvent event) {
        // This sink has no store, so saving is a no-op that reports success. loading yields null
        // and deleting reports success for the same reason.
        return true;
    }

    @Override
    public List<TrackEvent> loadEvents(int limit) {
        return null;
    }

    @Override
    public boolean deleteEvents(List<TrackEvent> events) {
        return true;
    }

    @Override
    public int getFlushThreshold() {
        return 1;
    }

    @Override
    public long getPeriod() {
        return 0;
    }
}
