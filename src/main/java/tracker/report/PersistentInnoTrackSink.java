/*
 * Stores Inno events in a table of InnoTrackStore, loads them back in limited batches for upload,
 * and deletes them once handled. The table name and the SharedPreferences key both get a suffix
 * for a non-main process and for a policy that differs from the default, so each process and
 * policy has its own storage. Ids whose deletion failed are kept as a comma-joined string under
 * that key. They are merged into the next delete and passed to the next query. Events that fail to
 * insert go to the listener, which TrackSinkManager sets to the instant Inno sink.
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
import app.tracker.core.storage.InnoTrackStore;

import com.norvarel.platform.datatracker.InnoTrackEvent;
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
 * Inno事件的持久器类，删除失败的事件id记录在SharedPreferences里。
 */
public class PersistentInnoTrackSink extends BaseTracker<InnoTrackEvent> {
    public static final String DEBUG_TAG = "f";
    /**
     * Resolved once in the constructor. Fixed for the life of the sink.
     */
    public final String logTableName;
    /**
     * Preferences key for the ids left over from a failed delete. Built with the same suffix rules
     * as the table name.
     */
    public final String idsKey;
    public SharedPreferences preferences;

    public PersistentInnoTrackSink(Context context, ReportSession policy, EventCallback listener) {
        super(context, policy, listener);

        preferences = context.getSharedPreferences("inno_data_tracker_shared_preferences", Context.MODE_PRIVATE);
        logTableName = resolveStorageName(context, policy, "inno_logs");
        idsKey = resolveStorageName(context, policy, "key_inno_tracker_event");

        // Creates the table up front, so saveEvent and loadEvents can rely on it existing.
        InnoTrackStore.getInstance(context).createTableIfMissing(logTableName);
    }

    /**
     * Builds a per-process, per-policy name. For example, with base "inno_logs", a non-main
     * process whose getTopicSuffix gives "x", and a non-default policy of threshold 50, period 30
     * and batch 10, the result is "inno_logs_x_max50_period30_batch10". In the main process with
     * the default policy, it stays "inno_logs".
     */
    public final String resolveStorageName(Context context, ReportSession policy, String tableName) {
        String name = tableName;
        if (!ProcessUtils.isMainProcess(context)) {
            String processName = ProcessUtils.getProcessName(context);
            String id = getTopicSuffix(processName);
            // An empty suffix leaves the name unsuffixed even outside the main process.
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
     * Skips null entries, so a list of only nulls yields an empty list rather than null.
     * deleteEvents treats both of these results as nothing to delete.
     */
    public final ArrayList<Long> toDbIds(List<InnoTrackEvent> events) {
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

    public final long[] toLongArray(List<Long> ids) {
        // Returns null for an empty list rather than an empty array.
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
        return TrackerUtils.getInstance().getInnoReportUrl();
    }

    @Override
    public ExecutorService getExecutor() {
        // Uses the store's static executor, so uploads for this sink run on the same executor
        // object the store exposes.
        return InnoTrackStore.executor;
    }

    @Override
    public boolean saveEvent(InnoTrackEvent event) {
        // Insertion is handed off and the method returns true at once. It does not wait for the
        // insert to succeed. If the insert fails, the events go to the listener.
        InnoTrackStore.getInstance(context)
                .addEvent(logTableName, event, new EventStore.InsertFailureListener() {
                    @Override
                    public void onInsertFailed(List events) {
                        EventCallback delayedSink = getListener();
                        if (delayedSink == null) return;
                        delayedSink.onEvent((List<InnoTrackEvent>) events);
                    }

                });
        return true;
    }

    @Override
    public HashMap<String, String> buildHeaders(String appVersionCode, String appVersionName) {
        return TrackerUtils.getInnoHeaders(appVersionCode, appVersionName);
    }

    public final SharedPreferences getPreferences() {
        // Reopens the preferences file lazily if the field is null and a context exists. Otherwise
        // it returns null, and every caller then quietly does nothing.
        if (preferences == null && context != null) {
            preferences = context.getSharedPreferences("inno_data_tracker_shared_preferences", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    //save all delete fail ids
    public final void savePendingIds(long[] ids) {
        // Ids [5, 9] are written as "5,9,". The trailing comma is harmless because StringTokenizer
        // skips empty tokens. The new string replaces whatever was stored before.
        if (ids == null || ids.length == 0) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length; ++i) {
            builder.append(ids[i]);
            builder.append(",");
        }

        SharedPreferences sp = getPreferences();
        if (sp == null) return;
        // commit writes synchronously. The ids are on disk before deleteEvents returns.
        sp.edit().putString(idsKey, builder.toString()).commit();
    }

    public final ArrayList<Long> loadPendingIds() {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return null;
        }

        // An absent key and an empty string both mean there are no pending ids.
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
            // countTokens sizes the array exactly. "5,9," gives 2 slots.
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
    public List<InnoTrackEvent> loadEvents(int limit) {

        // The pending ids are read fresh on every load and passed with the limit to queryEvents.
        // They may be null.
        long[] longIds = loadPendingIdArray();
        if (AnalyticsTracker.isDebugMode()) {
            ErrorReports.report(DEBUG_TAG,
                    "inno delay tracker get batch track events and redundancy ids = " + Arrays.toString(longIds));
        }
        return InnoTrackStore.getInstance(context).queryEvents(logTableName, limit, longIds);
    }

    @Override
    public boolean deleteEvents(List<InnoTrackEvent> events) {
        ArrayList<Long> dbIds = toDbIds(events);
        // Returns false without touching storage when there are no usable ids.
        if (dbIds == null || dbIds.size() == 0) return false;
        //if has pending ids, delete it
        ArrayList<Long> pendingIds = loadPendingIds();
        if (pendingIds != null && !pendingIds.isEmpty()) {
            // The earlier failed ids join this delete. Current ids [5, 6] with pending [2] give
            // [5, 6, 2].
            dbIds.addAll(pendingIds);
        }

        long[] longIds = toLongArray(dbIds);
        if (AnalyticsTracker.isDebugMode()) {
            ErrorReports.report(DEBUG_TAG, "inno delay tracker clear track events ids = " + Arrays.toString(longIds));
        }
        // On success, all pending ids are cleared. On failure, the whole merged array is saved, so
        // the earlier pending ids are kept and not lost.
        boolean removed = InnoTrackStore.getInstance(context).deleteEvents(logTableName, longIds);
        if (removed) {
            clearPendingIds();
        } else {
            savePendingIds(longIds);
        }
        return removed;
    }

    @Override
    public InnoTrackEvent createEvent(Map<String, Object> data) {
        return InnoTrackEvent.make(data);
    }

    /**
     * Compares the three values with the configured session, or with DefaultTrackPolicy (20, 60,
     * 20) if there is none. A target of 20, 60 and 20 with no configured session returns true. A
     * null target returns false, but resolveStorageName has already checked for null.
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
