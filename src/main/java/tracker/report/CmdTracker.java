/*
 * Stores command events in a table from CmdEventStore and uploads them in batches through the base
 * tracker. The table name and the preference key for pending ids are suffixed per non-main process
 * and per non-default session, so differently configured trackers keep separate data. When
 * deleting an uploaded batch fails, its ids are saved in SharedPreferences as a comma-separated
 * string; later queries receive them as redundancy ids, and the next delete retries them together
 * with the new batch.
 */
package tracker.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norvarel.platform.datatracker.CmdTrackEvent;
import com.norvarel.platform.datatracker.utils.TrackerUtils;

import app.io.zip.ProcessUtils;
import app.tracker.AnalyticsTracker;
import app.tracker.EventCallback;
import app.tracker.ReportSession;
import app.tracker.Tracker;
import app.tracker.TrackerConfig;
import app.tracker.core.storage.CmdEventStore;
import app.tracker.core.storage.EventStore;
import app.trace.ids.ErrorReports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;

public class CmdTracker extends BaseTracker<CmdTrackEvent> {


    public final String idsKey;
    /**
     * Names the event table; idsKey names the preference holding ids whose deletion failed.
     */
    public final String eventsKey;
    public SharedPreferences preferences;
    public static final String DEBUG_TAG = "b";

    public CmdTracker(Context context, ReportSession config, EventCallback<CmdTrackEvent> listener) {
        // The super constructor has already scheduled periodic posting by the time these fields
        // are assigned.
        super(context, config, listener);
        preferences = context.getSharedPreferences("cmd_data_tracker_shared_preferences", Context.MODE_PRIVATE);
        eventsKey = buildStorageKey(context, config, "cmd_logs");
        idsKey = buildStorageKey(context, config, "key_cmd_tracker_event");
        CmdEventStore.getInstance(context).createTableIfMissing(eventsKey);
    }

    public final ArrayList<Long> extractDbIds(List<CmdTrackEvent> list) {
        ArrayList<Long> ids = null;
        // Returns null, not an empty list, for null or empty input; null events are skipped.
        if (list == null || list.isEmpty()) {
            return ids;
        }
        ids = new ArrayList<>();
        CmdTrackEvent event;
        for (int i = 0; i < list.size(); i++) {
            event = list.get(i);
            if (event == null) {
                continue;
            }
            ids.add(event.getDbId());
        }
        return ids;
    }

    public final long[] toLongArray(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        long[] result = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    @Override
    public ExecutorService getExecutor() {

        return CmdEventStore.executor;
    }

    public final ArrayList<Long> loadSavedIds() {
        SharedPreferences p = getPreferences();
        if (p == null) {
            return null;
        }
        String ids = p.getString(idsKey, "");
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        StringTokenizer tokenizer = new StringTokenizer(ids, ",");
        ArrayList<Long> arrayList = null;
        // Any unparsable token makes the whole result null, not a partial list.
        try {
            ArrayList<Long> parsed = new ArrayList<>();
            while (tokenizer.hasMoreElements()) {
                // StringTokenizer skips empty tokens, so the stored trailing comma is harmless:
                // "3,7,9," gives [3, 7, 9].
                parsed.add(Long.parseLong(tokenizer.nextToken()));
            }
            arrayList = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public final long[] loadSavedIdArray() {
        SharedPreferences p = getPreferences();
        if (p == null) {
            return null;
        }
        String ids = p.getString(idsKey, "");
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        StringTokenizer tokenizer = new StringTokenizer(ids, ",");
        long[] idArray = null;
        try {
            // countTokens counts only non-empty tokens, so the array exactly fits "3,7,9," as
            // three entries.
            long[] parsed = new long[tokenizer.countTokens()];
            int position = 0;
            while (tokenizer.hasMoreElements()) {
                parsed[position++] = Long.parseLong(tokenizer.nextToken());
            }
            idArray = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idArray;
    }

    public final SharedPreferences getPreferences() {
        // Rebuilt lazily from the context if the field is null.
        if (preferences == null && context != null) {
            preferences = context.getSharedPreferences("cmd_data_tracker_shared_preferences", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public final void clearSavedIds() {
        SharedPreferences p = getPreferences();
        if (p == null) {
            return;
        }
        // Skips the write when nothing is stored.
        String ids = p.getString(idsKey, "");
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        p.edit().putString(idsKey, "").commit();
    }

    public final String buildStorageKey(Context context, ReportSession config, String key) {
        // E.g. in process "pkg:push" the key "cmd_logs" becomes "cmd_logs_push"; in the main
        // process it is unchanged.
        if (!ProcessUtils.isMainProcess(context)) {// 非主进程以进程名为数据库table名后缀
            String processName = getTopicSuffix(ProcessUtils.getProcessName(context));
            if (!TextUtils.isEmpty(processName)) {
                key = key + "_" + processName;
            }
        }
        if (config != null && !isDefaultConfig(config)) {
            // E.g. threshold 20, period 60, batch 50 turns "cmd_logs_push" into
            // "cmd_logs_push_max20_period60_batch50".
            key = key + "_max" + config.getFlushThreshold() + "_period" + config.getPeriodSeconds() + "_batch" + config.getBatchSize();
        }
        return key;
    }

    public final boolean isDefaultConfig(ReportSession config) {

        // A null config counts as not default, though buildStorageKey checks for null first.
        if (config == null) {
            return false;
        }
        ReportSession defaultConfig = null;
        TrackerConfig trackerConfig = Tracker.getInstance().getConfig();
        if (trackerConfig != null) {
            defaultConfig = trackerConfig.getSession();
        }
        if (defaultConfig == null) {
            // Falls back to a new DefaultTrackPolicy when the tracker has no session; all three
            // values must match it.
            defaultConfig = new DefaultTrackPolicy();
        }
        if (defaultConfig.getFlushThreshold() != config.getFlushThreshold()) {
            return false;
        }

        if (defaultConfig.getPeriodSeconds() != config.getPeriodSeconds()) {
            return false;
        }

        if (defaultConfig.getBatchSize() != config.getBatchSize()) {
            return false;
        }
        return true;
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
    public boolean saveEvent(CmdTrackEvent event) {
        // Returns true before the insert outcome is known; rows that fail to insert are handed to
        // the listener as a list.
        CmdEventStore.getInstance(context).addEvent(eventsKey, event, new EventStore.InsertFailureListener() {
            @Override
            public void onInsertFailed(List failureEvents) {
                EventCallback<CmdTrackEvent> listener = getListener();
                if (listener == null) {
                    return;
                }
                listener.onEvent(failureEvents);
            }
        });
        return true;
    }

    @Override
    public List<CmdTrackEvent> loadEvents(int size) {
        // Ids whose earlier deletion failed are passed along with the query.
        long[] redundancyIds = loadSavedIdArray();
        if (AnalyticsTracker.isDebugMode()) {
            ErrorReports.report(DEBUG_TAG, "cmd delay tracker get batch track events and redundancy ids = " + Arrays.toString(redundancyIds));
        }
        return CmdEventStore.getInstance(context).queryEvents(eventsKey, size, redundancyIds);
    }

    @Override
    public boolean deleteEvents(List<CmdTrackEvent> events) {
        ArrayList<Long> ids = extractDbIds(events);
        if (ids == null || ids.size() == 0) {
            return false;
        }
        // E.g. batch ids [12, 13] with saved [7] delete [12, 13, 7] together.
        ArrayList<Long> savedIds = loadSavedIds();
        if (savedIds != null && !savedIds.isEmpty()) {
            ids.addAll(savedIds);
        }
        long[] idArray = toLongArray(ids);
        if (AnalyticsTracker.isDebugMode()) {
            ErrorReports.report(DEBUG_TAG, "cmd delay tracker clear track events ids = " + Arrays.toString(idArray));
        }
        boolean result = CmdEventStore.getInstance(context).deleteEvents(eventsKey, idArray);
        if (result) {
            clearSavedIds();
        } else {
            // On failure the merged array replaces the stored ids, so the earlier ones are kept
            // for the next retry.
            persistIds(idArray);
        }
        return result;
    }

    public final void persistIds(long[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // Each id is followed by a comma, e.g. [12, 13, 7] is stored as "12,13,7,".
            sb.append(ids[i]).append(",");
        }
        SharedPreferences p = getPreferences();
        if (p == null) {
            return;
        }
        p.edit().putString(idsKey, sb.toString()).commit();
    }

}
