/*
 * Sends Inno events straight to the Inno report URL and keeps nothing locally. A batch whose
 * upload fails goes to the listener, which TrackSinkManager sets to the persistent Inno sink.
 * Single events and maps go through postSingleEvent and lists go through postAsync, all on a
 * dedicated single-thread executor. The storage hooks are stubs, and the threshold and period are
 * fixed at 1 and 0.
 */
package tracker.report;

import android.content.Context;

import app.tracker.EventCallback;

import com.norvarel.platform.datatracker.InnoTrackEvent;
import com.norvarel.platform.datatracker.utils.TrackerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Inno事件即时上报，上报失败的事件交给监听者（持久器）处理。
 */
public class InnoInstantTrackSink extends BaseTracker<InnoTrackEvent> {

    /**
     * Static, so every instance shares one counter. The counter starts at 1, so threads are named
     * dataTracker_innoInstant_1, then dataTracker_innoInstant_2, and so on.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // 计数器
        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable target) {
            return new Thread(target, "dataTracker_innoInstant_" + counter.getAndIncrement());
        }
    };

    public ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);

    public InnoInstantTrackSink(Context context) {
        super(context, null, null);
    }

    @Override
    public String getReportUrl() {
        return TrackerUtils.getInstance().getInnoReportUrl();
    }

    @Override
    public ExecutorService getExecutor() {
        // Recreated lazily if the field was set to null, so the getter always returns a
        // single-thread executor built from the shared factory.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(threadFactory);
        }
        return executor;
    }

    @Override
    public int getBatchSize() {
        // Caps each upload at 10 events, below DefaultTrackPolicy's 20.
        return 10;
    }

    @Override
    public void onEvent(Map<String, Object> data) {
        InnoTrackEvent event = InnoTrackEvent.make(data);
        postSingleEvent(event);
    }

    @Override
    public HashMap<String, String> buildHeaders(String appVersionCode, String appVersionName) {
        return TrackerUtils.getInnoHeaders(appVersionCode, appVersionName);
    }

    @Override
    public void onEvent(InnoTrackEvent event) {
        postSingleEvent(event);
    }

    @Override
    public InnoTrackEvent createEvent(Map<String, Object> data) {
        return InnoTrackEvent.make(data);
    }

    @Override
    public void onEvent(List<InnoTrackEvent> datas) {
        postAsync(datas);
    }

    @Override
    public void onUploadFailed(List<InnoTrackEvent> events, Throwable throwable) {
        // The base handling runs first. A non-empty failed batch is then handed to the listener
        // for storage. With no listener, the events go nowhere from here.
        super.onUploadFailed(events, throwable);
        if (events != null && !events.isEmpty()) {
            EventCallback delayedSink = getListener();
            if (delayedSink == null) return;
            delayedSink.onEvent(events);
        }
    }

    @Override
    public boolean saveEvent(InnoTrackEvent event) {
        // Reports success without storing anything. loadEvents returning null and deleteEvents
        // returning true below follow the same no-storage rule.
        return true;
    }

    @Override
    public List<InnoTrackEvent> loadEvents(int limit) {
        return null;
    }

    @Override
    public boolean deleteEvents(List<InnoTrackEvent> events) {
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
