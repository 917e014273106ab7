/*
 * Sends command events at once instead of storing them: each single event or list goes to
 * uploadEvents on a private single-thread executor. Storage methods do nothing and the overridden
 * policy values replace the session, which is always null here. Events from a failed upload are
 * handed to the listener.
 */
package tracker.report;

import android.content.Context;

import com.norvarel.platform.datatracker.CmdTrackEvent;
import com.norvarel.platform.datatracker.utils.TrackerUtils;

import app.tracker.EventCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class InstantCmdTracker extends BaseTracker<CmdTrackEvent> {

    public ExecutorService executor;

    public static final ThreadFactory INSTANT_THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "dataTracker_cmdInstant_" + counter.getAndIncrement());
        }
    };

    public InstantCmdTracker(Context context) {
        // getPeriod returns 0 here, so the base constructor schedules no periodic post.
        super(context, null, null);
        executor = Executors.newSingleThreadExecutor(INSTANT_THREAD_FACTORY);
    }

    @Override
    public CmdTrackEvent createEvent(Map<String, Object> params) {
        return CmdTrackEvent.make(params);
    }

    @Override
    public String getReportUrl() {
        return TrackerUtils.getInstance().getCmdReportUrl();
    }

    @Override
    public HashMap<String, String> buildHeaders(String appVersionCode, String appVersionName) {
        return TrackerUtils.getCmdHeaders(appVersionCode, appVersionName);
    }

    @Override
    public boolean saveEvent(CmdTrackEvent trackEvent) {
        // Nothing is stored; reports success so the base flow continues.
        return true;
    }

    @Override
    public List<CmdTrackEvent> loadEvents(int size) {
        // After a successful upload, clearThenPostNext runs postTask, which gets null here and
        // ends the chain through onEmptyPost.
        return null;
    }

    @Override
    public boolean deleteEvents(List<CmdTrackEvent> events) {
        return true;
    }

    @Override
    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(INSTANT_THREAD_FACTORY);
        }
        return executor;
    }

    @Override
    public void onEvent(Map<String, Object> params) {
        postSingleEvent(createEvent(params));
    }

    @Override
    public void onEvent(CmdTrackEvent event) {
        postSingleEvent(event);
    }

    @Override
    public void onUploadFailed(List<CmdTrackEvent> events, Throwable cause) {
        super.onUploadFailed(events, cause);
        // The base call resets state first; a null list, as from a missing context, is not
        // forwarded.
        if (events == null || events.isEmpty()) {
            return;
        }
        EventCallback<CmdTrackEvent> listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onEvent(events);
    }

    @Override
    public void onEvent(List<CmdTrackEvent> events) {
        // The whole list goes as one batch; uploadEvents skips null entries.
        postAsync(events);
    }

    @Override
    public int getBatchSize() {
        return 10;
    }

    @Override
    public int getFlushThreshold() {
        return 1;
    }

    @Override
    public long getPeriod() {
        // Zero makes schedulePeriodicPost return without scheduling.
        return 0L;
    }
}
