/*
 * Batches tracking events and uploads them as a JSON array. Incoming events are saved through the
 * subclass's storage and counted, and reaching the flush threshold or a periodic timer calls
 * onComplete, which starts one post chain at a time guarded by isPosting. Each pass of postTask
 * loads a batch, uploads it, and on success deletes that batch and loads the next, until an empty
 * load resets the state. Any failure also resets isPosting and the pending count, leaving stored
 * events for a later run. Subclasses supply storage, the report URL, headers and the executor that
 * runs the uploads.
 */
package tracker.report;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.platform.datatracker.TrackEvent;

import app.tracker.EventCallback;
import app.tracker.ReportCallback;
import app.tracker.ReportSession;
import app.tracker.Tracker;
import app.trace.ids.ErrorReports;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseTracker<T extends TrackEvent> implements EventCallback<T> {

    public static final String TAG = "a";
    /**
     * True while a post chain runs; cleared only by resetState.
     */
    public AtomicBoolean isPosting = new AtomicBoolean(false);
    /**
     * Events saved since the last reset; compared with the flush threshold.
     */
    public AtomicInteger pendingEventCount = new AtomicInteger(0);
    public Context context;
    public ReportSession config;
    public EventCallback<T> listener;
    public ScheduledExecutorService scheduler;
    /**
     * Static, so the counter numbers scheduler threads across all trackers from 1.
     */
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "dataTracker_task_" + counter.getAndIncrement());
        }
    };

    public BaseTracker(Context context, ReportSession config, EventCallback<T> listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
        // Must follow the assignment of config, because getPeriod reads it to decide whether to
        // schedule.
        schedulePeriodicPost();
    }

    public abstract T createEvent(Map<String, Object> params);

    public abstract String getReportUrl();

    public abstract HashMap<String, String> buildHeaders(String appVersionCode, String appVersionName);

    public abstract boolean saveEvent(T trackEvent);

    public abstract List<T> loadEvents(int size);

    public abstract boolean deleteEvents(List<T> events);

    public abstract ExecutorService getExecutor();

    @Override
    public void onEvent(Map<String, Object> params) {
        onEvent(createEvent(params));
    }

    @Override
    public void onEvent(T event) {
        if (event != null) {
            // Events without a topic are dropped before saving or counting.
            if (isNullOrEmpty(event.get("topic"))) {
                return;
            }
            saveEvent(event);
            pendingEventCount.incrementAndGet();
            flushIfReady();
        }
    }

    /**
     * Uploads one event straight away, bypassing storage, the pending count and the isPosting
     * guard.
     */
    public void postSingleEvent(T event) {
        if (event != null) {
            if (isNullOrEmpty(event.get("topic"))) {
                return;
            }
            List<T> events = new ArrayList<>();
            events.add(event);
            postAsync(events);
        }
    }

    @Override
    public void onEvent(List<T> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        Iterator<T> iterator = events.iterator();
        while (iterator.hasNext()) {
            T event = iterator.next();
            if (event == null) {
                continue;
            }
            saveEvent(event);

            pendingEventCount.incrementAndGet();
        }
        // One threshold check after the whole list is counted, rather than one per event.
        flushIfReady();
    }

    public void postAsync(final List<T> events) {
        ExecutorService executor = getExecutor();
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {

                uploadEvents(context, events);
            }
        });
    }

    /**
     * Resets state so the next onComplete can start a new chain; the failed events are not passed
     * on here.
     */
    public void onUploadFailed(List<T> events, Throwable cause) {
        resetState();
    }

    @Override
    public void onComplete() {
        ErrorReports.report(TAG, "Tracker: Start to post statistic log");
        ExecutorService executor = getExecutor();
        if (executor == null) {
            return;
        }
        // Only the caller that switches the flag from false to true starts postTask; others are
        // logged and ignored.
        if (isPosting.compareAndSet(false, true)) {
            executor.execute(postTask);
        } else {
            ErrorReports.report(TAG, "Tracker: Try to post statistic when app is posting and ignore this request!!!");
        }
    }

    public Runnable postTask = new Runnable() {
        @Override
        public void run() {
            // With no config the batch size is 0, and that value goes to loadEvents unchanged.
            int size = getBatchSize();
            List<T> events = loadEvents(size);

            uploadEvents(context, events);
        }
    };

    public final void uploadEvents(final Context context, final List<T> events) {
        // A null context is reported with a null event list, so overrides must accept null.
        if (context == null) {
            onUploadFailed(null, new NullPointerException("Tracker try to post and context is Null"));
            return;
        }
        if (events == null || events.isEmpty()) {
            // An empty batch ends the chain: the default onEmptyPost resets isPosting and the
            // count.
            onEmptyPost();
            return;
        }
        String body = null;
        try {
            JSONArray sourceEvents = new JSONArray();
            for (T event : events) {
                if (event == null) {
                    continue;
                }
                // Each event is serialized through its own toJson text; a parse failure aborts the
                // whole batch through the catch below.
                JSONObject source = new JSONObject(event.toJson());
                sourceEvents.put(source);
            }
            body = sourceEvents.toString();
        } catch (Exception e) {
            e.printStackTrace();
            onUploadFailed(events, e);
            return;
        }
        if (TextUtils.isEmpty(body)) {
            ErrorReports.reportError(TAG, "Tracker: build report events content failed, body = null");
            onUploadFailed(events, new NullPointerException("Tracker try to post content failed & body is Null"));
            return;
        }
        // Headers carry the version code and name of the first event only.
        TrackEvent tempEvent = events.get(0);
        String appVersionCode = tempEvent.getVersionCode();
        String appVersionName = tempEvent.getVersionName();
        // 构建header
        HashMap<String, String> headers = buildHeaders(appVersionCode, appVersionName);
        ErrorReports.report(TAG, "Tracker: 上报：" + body);
        Tracker.getInstance().getConfig().sendReport(getReportUrl(), headers, body, new ReportCallback() {
            @Override
            public void onResult(int statusCode, String response) {
                // Any 2xx status counts as success; e.g. 204 deletes the batch, while 304 or 500
                // go to onUploadFailed.
                if (statusCode >= 200 && statusCode < 300) {
                    ErrorReports.report(getTag(), "Tracker: Post statistic onSuccess statusCode:" + statusCode + ", response:" + response);
                    clearThenPostNext(events);
                } else {
                    ErrorReports.report(getTag(), "Tracker: Post statistic onFailed statusCode:" + statusCode + ", response:" + response);
                    onUploadFailed(events, new Exception("Statistic StatusCode: " + statusCode + ", failed"));
                }
            }

            @Override
            public void onCancel() {
                ErrorReports.report(getTag(), "Tracker: Post statistic onCancel ");
                // State is reset before the exception is thrown, so isPosting is released either
                // way.
                onUploadFailed(events, new UnsupportedOperationException("Tracker: Post statistic onCancel"));
                throw new UnsupportedOperationException("Tracker: Post statistic onCancel");
            }

            @Override
            public void onFailed(String message, Throwable error) {
                ErrorReports.report(getTag(), "Tracker: Post statistic onFailed " + message);
                onUploadFailed(events, error);
            }
        });
    }

    public void clearThenPostNext(final List<T> events) {
        // Each early exit resets state, since otherwise isPosting would stay true and block later
        // posts.
        if (context == null || events == null || events.isEmpty()) {
            resetState();
            return;
        }
        ExecutorService executor = getExecutor();
        if (executor == null) {
            resetState();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {


                // 清理source数据
                deleteEvents(events);

                // 发送下一针数据
                postTask.run();
            }
        });
    }

    public final void flushIfReady() {
        int flushThreshold = getFlushThreshold();

        // E.g. threshold 5: the fourth saved event returns here and the fifth schedules a post; a
        // threshold of 0 posts after every event.
        if (pendingEventCount.get() < flushThreshold) {
            return;
        }

        scheduleImmediatePost();
    }

    public final void schedulePeriodicPost() {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1, THREAD_FACTORY);
        }

        long period = getPeriod();
        ErrorReports.report(TAG, "Tracker: execute period task to post statistic log and period time = " + period);
        // Zero or negative periods, including the null-config default, create the scheduler but
        // schedule nothing.
        if (period <= 0) {
            return;
        }
        scheduler.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                try {
                    onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, period * 1000, period * 1000, TimeUnit.MILLISECONDS);
    }

    public final void scheduleImmediatePost() {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1, THREAD_FACTORY);
        }
        ErrorReports.report(TAG, "Tracker: execute single task to post statistic log");
        // Delay 0 runs onComplete on the scheduler thread as soon as it is free; exceptions are
        // caught so the scheduler thread keeps working.
        scheduler.schedule(new Runnable() {

            @Override
            public void run() {
                try {
                    onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    public final void resetState() {
        isPosting.set(false);
        // The count restarts at 0 even after a failure, so stored but unsent events need new
        // events or the timer to trigger another post.
        pendingEventCount.set(0);
    }

    public EventCallback<T> getListener() {
        return listener;
    }

    public int getBatchSize() {
        int size = config != null ? config.getBatchSize() : 0;
        // Only negative values fall back to 10; e.g. -3 gives 10 while 0 stays 0.
        if (size < 0) {
            size = 10;
        }
        return size;
    }

    public int getFlushThreshold() {
        return config != null ? config.getFlushThreshold() : 0;
    }

    public long getPeriod() {
        return config != null ? config.getPeriodSeconds() : 0;
    }

    public void onEmptyPost() {
        resetState();
    }

    public final boolean isNullOrEmpty(Object object) {
        // True for null or a String equal to ""; other objects never equal the empty string.
        return object == null || "".equals(object);
    }

    public static String getTag() {
        return TAG;
    }

    public String getTopicSuffix(String topic) {
        if (!TextUtils.isEmpty(topic) && topic.contains(":")) {
            try {
                // Takes the text after the last colon: "app:push" gives "push", "a:b:c" gives "c",
                // and "app:" gives "".
                int start = topic.lastIndexOf(":");
                int end = topic.length();
                return topic.substring(start + 1, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public void setListener(EventCallback<T> listener) {
        this.listener = listener;
    }

}
