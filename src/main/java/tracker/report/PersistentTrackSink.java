/*
 * Persists regular track events in a TrackStore table, hands batches back for upload, and deletes
 * them once handled. The table name and the preferences key are suffixed per non-main process and
 * per non-default policy, so separate processes or policies do not share rows or leftover ids. Ids
 * whose deletion failed are stored as a comma-joined string. The next delete merges them in, and
 * the next load passes them to the store query. Failed inserts are forwarded to the listener,
 * which TrackSinkManager sets to InstantTrackSink.
 */
package tracker.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.io.zip.ProcessUtils;
import app.tracker.AnalyticsTracker;
import app.tracker.EventCallback;
import app.tracker.ReportSession;
import app.tracker.Tracker;
import app.tracker.TrackerConfig;
import app.trace.ids.ErrorReports;
import app.tracker.core.storage.EventStore;
import app.tracker.core.storage.TrackStore;

import com.norvarel.platform.datatracker.TrackEvent;
import com.norvarel.platform.datatracker.utils.TrackerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;

/**
 * 数据上报的持久器类。
 * 事件保存到本地库中，删除失败的事件id记录在SharedPreferences里，下次删除时一并处理。
 */
public class PersistentTrackSink extends BaseTracker<TrackEvent> {

    public static final String DEBUG_TAG = "d";
    /**
     * Set once in the constructor from resolveStorageName with base "logs".
     */
    public final String logTableName;

    //redundancy ids
    public final String idsKey;
    /**
     * Opened eagerly in the constructor. getPreferences can reopen it if it is null.
     */
    public SharedPreferences preferences;

    public PersistentTrackSink(Context context, ReportSession policy, EventCallback listener) {
        super(context, policy, listener);

        preferences = context.getSharedPreferences("data_tracker_shared_preferences", Context.MODE_PRIVATE);
        logTableName = resolveStorageName(context, policy, "logs");
        idsKey = resolveStorageName(context, policy, "key_tracker_event");

        // Ensures the table exists before any save or query on it.
        TrackStore.getInstance(context).createTableIfMissing(logTableName);
    }

    /**
     * Appends the process suffix and then the policy suffix. For example, "logs" in a non-main
     * process with suffix "x" and a policy of 50, 30 and 10 gives "logs_x_max50_period30_batch10".
     * For a policy equal to the default, only the process part is added.
     */
    public final String resolveStorageName(Context context, ReportSession policy, String tableName) {
        String name = tableName;
        if (!ProcessUtils.isMainProcess(context)) {
            String processName = ProcessUtils.getProcessName(context);
            String id = getTopicSuffix(processName);
            if (!TextUtils.isEmpty(id)) {
                name = tableName + "_" + id;
            }
        }

        if (policy != null && !isDefaultPolicy(policy)) {
            name += "_max" + policy.getFlushThreshold() + "_period" + policy.getPeriodSeconds() + "_batch" + policy.getBatchSize();
        }
        return name;
    }

    /**
     * Null events are left out. If every entry is null, the result is empty and deleteEvents
     * returns false.
     */
    public final ArrayList<Long> toDbIds(List<TrackEvent> events) {
        if (events == null || events.isEmpty()) return null;
        ArrayList<Long> ids = new ArrayList<>();
        TrackEvent event;
        for (int i = 0; i < events.size(); i++) {
            event = events.get(i);
            if (event != null) {
                ids.add(event.getDbId());
            }
        }
        return ids;
    }

    /**
     * Unboxes into a primitive array. An empty or null list yields null.
     */
    public final long[] toLongArray(List<Long> ids) {
        if (ids == null || ids.isEmpty()) return null;
        long[] longIds = new long[ids.size()];
        for (int i = 0; i < longIds.length; i++) {
            longIds[i] = ids.get(i);
        }
        return longIds;
    }

    // 获取服务端url
    @Override
    public String getReportUrl() {
        return TrackerUtils.getInstance().getTrackReportUrl();
    }

    @Override
    public ExecutorService getExecutor() {
        // Shares the store's static executor instead of creating a new one.
        return TrackStore.executor;
    }

    @Override
    public boolean saveEvent(TrackEvent event) {
        // Returns true right away whatever the insert outcome. A failed insert passes the affected
        // events to the listener.
        TrackStore.getInstance(context)
                .addEvent(logTableName, event, new EventStore.InsertFailureListener() {
                    @Override
                    public void onInsertFailed(List events) {
                        EventCallback delayedSink = getListener();
                        if (delayedSink == null) return;
                        delayedSink.onEvent((List<TrackEvent>) events);
                    }
                });
        return true;
    }

    @Override
    public HashMap<String, String> buildHeaders(String appVersionCode, String appVersionName) {
        return TrackerUtils.getTrackHeaders(appVersionCode, appVersionName);
    }

    public final SharedPreferences getPreferences() {
        // Recreates the preferences handle only when it is null and a context is available. A null
        // result makes the id helpers skip their work.
        if (preferences == null && context != null) {
            preferences = context.getSharedPreferences("data_tracker_shared_preferences", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    //save all delete fail ids
    public final void savePendingIds(long[] ids) {
        // Each id is followed by a comma, so [3, 7] becomes "3,7,". Each call overwrites the
        // previous string under idsKey.
        if (ids == null || ids.length == 0) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length; ++i) {
            builder.append(ids[i]);
            builder.append(",");
        }

        SharedPreferences sp = getPreferences();
        if (sp == null) return;
        sp.edit().putString(idsKey, builder.toString()).commit();
    }

    public final ArrayList<Long> loadPendingIds() {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return null;
        }

        // A missing key reads as the empty string and is treated as having no pending ids.
        String idStr = sp.getString(idsKey, "");
        if (TextUtils.isEmpty(idStr)) return null;
        StringTokenizer tokenizer = new StringTokenizer(idStr, ",");
        try {
            ArrayList<Long> longIds = new ArrayList<>();
            while (tokenizer.hasMoreElements()) {
                longIds.add(Long.parseLong(tokenizer.nextToken()));
            }
            return longIds;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public final long[] loadPendingIdArray() {
        SharedPreferences sp = getPreferences();
        if (sp == null) return null;
        String idStr = sp.getString(idsKey, "");
        if (TextUtils.isEmpty(idStr)) return null;
        StringTokenizer tokenizer = new StringTokenizer(idStr, ",");
        try {
            // The array is sized by countTokens. Empty tokens from the trailing comma are not
            // counted.
            long[] longIds = new long[tokenizer.countTokens()];
            int i = 0;
            while (tokenizer.hasMoreElements()) {
                longIds[i++] = Long.parseLong(tokenizer.nextToken());
            }
            return longIds;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public final void clearPendingIds() {
        SharedPreferences sp = getPreferences();
        if (sp == null) return;
        //clear old data
        if (TextUtils.isEmpty(sp.getString(idsKey, ""))) return;
        sp.edit().putString(idsKey, "").commit();
    }

    @Override
    public List<TrackEvent> loadEvents(int limit) {
        // Pending ids are passed to queryEvents alongside the limit. They are null when none are
        // stored or parsing fails.
        long[] longIds = loadPendingIdArray();
        if (AnalyticsTracker.isDebugMode()) {
            ErrorReports.report(DEBUG_TAG,
                    "get batch track events and redundancy ids = " + Arrays.toString(longIds));
        }
        return TrackStore.getInstance(context).queryEvents(logTableName, limit, longIds);
    }

    @Override
    public boolean deleteEvents(List<TrackEvent> events) {
        ArrayList<Long> dbIds = toDbIds(events);
        if (dbIds == null || dbIds.size() == 0) return false;
        //if has pending ids, delete it
        ArrayList<Long> pendingIds = loadPendingIds();
        // Merges the leftovers into this delete. Ids [5, 6] plus pending [2] give [5, 6, 2].
        if (pendingIds != null && !pendingIds.isEmpty()) {
            dbIds.addAll(pendingIds);
        }

        long[] longIds = toLongArray(dbIds);
        if (AnalyticsTracker.isDebugMode()) {
            ErrorReports.report(DEBUG_TAG, "clear track events ids = " + Arrays.toString(longIds));
        }
        // Success clears the pending ids. Failure stores the full merged set, so ids from earlier
        // failures are carried forward again.
        boolean removed = TrackStore.getInstance(context).deleteEvents(logTableName, longIds);
        if (removed) {
            clearPendingIds();
        } else {
            savePendingIds(longIds);
        }
        return removed;
    }

    @Override
    public TrackEvent createEvent(Map<String, Object> data) {
        return TrackEvent.make(data);
    }

    /**
     * Checks the flush threshold, period and batch size against the configured session. If there
     * is none, it checks against DefaultTrackPolicy's 20, 60 and 20. Any mismatch means the policy
     * is not the default.
     */
    public final boolean isDefaultPolicy(ReportSession target) {
        if (target == null) return false;

        ReportSession config = null;
        TrackerConfig trackerConfig = Tracker.getInstance().getConfig();
        if (trackerConfig != null) {
            config = trackerConfig.getSession();
        }

        if (config == null) {
            config = new DefaultTrackPolicy();
        }

        if (config.getFlushThreshold() != target.getFlushThreshold()) {
            return false;
        }

        if (config.getPeriodSeconds() != target.getPeriodSeconds()) {
            return false;
        }

        if (config.getBatchSize() != target.getBatchSize()) {
            return false;
        }
        return true;
    }
}
