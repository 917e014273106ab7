/*
 * SQLite store for command events: it supplies the SQL builders, statement binding and row mapping
 * that EventStore runs. One instance per process writes through its own single-thread executor.
 * version_code is stored as text and cast to an integer when compared with the minimum from
 * AnalyticsTracker's VersionPolicy: queries skip rows below that minimum and deletes purge them. A
 * query returns one version_name group at a time.
 */
package app.tracker.core.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.norvarel.platform.datatracker.CmdTrackEvent;

import app.tracker.AnalyticsTracker;
import app.tracker.VersionPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class CmdEventStore extends EventStore<com.norvarel.platform.datatracker.CmdTrackEvent> {

    public CmdDbHelper dbHelper;

    public CmdEventStore(Context context) {
        this.dbHelper = new CmdDbHelper(context, getTableName(context));
    }

    public static volatile CmdEventStore instance;

    /**
     * Double-checked singleton on the volatile field. Only the first caller's context is used;
     * later contexts are ignored.
     */
    public static CmdEventStore getInstance(Context context) {
        if (instance != null) return instance;

        synchronized (CmdEventStore.class) {
            if (instance == null) {
                instance = new CmdEventStore(context);
            }
            return instance;
        }
    }

    // executor
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // Threads are numbered from 1, for example dataTracker_cmdDb_1.
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            String threadName = "dataTracker_cmdDb_" + counter.getAndIncrement();
            return new Thread(r, threadName);
        }
    };

    /**
     * A single worker, so addEvent's drain tasks run in submission order and never write
     * concurrently.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);

    @Override
    public String getDatabaseName() {
        // Also the base of the per-process file name: with a process suffix push, the file becomes
        // cmd_data_tracker_v2.db_push.
        return "cmd_data_tracker_v2.db";
    }

    @Override
    public SQLiteOpenHelper getDbHelper() {
        return dbHelper;
    }

    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public String buildCreateTableSql(String tableName) {
        // IF NOT EXISTS makes repeated createTableIfMissing calls harmless. Column names must match
        // buildInsertSql and parseCursor.
        String createTableFormat = "CREATE TABLE IF NOT EXISTS %s\n" +
                "(\n" +
                "%s INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "%s TEXT NOT NULL,\n" +
                "%s INTEGER,\n" +
                "%s LONG,\n" +
                "%s TEXT,\n" +
                "%s TEXT,\n" +
                "%s TEXT,\n" +
                "%s TEXT\n" +
                ")";

        return String.format(createTableFormat,
                tableName,
                "_id",
                "log_id",
                "cmd",
                "event_time",
                "version_name",
                "version_code",
                "network_type",
                "data");
    }

    @Override
    public String buildInsertSql(String tableName) {
        // Seven placeholders in the order bindEvents fills them; _id comes from AUTOINCREMENT.
        String sqlTemplate = "INSERT INTO %s(%s, %s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?, ?)";
        return String.format(sqlTemplate, tableName,
                "log_id",
                "cmd",
                "event_time",
                "version_name",
                "version_code",
                "network_type",
                "data"
        );
    }

    @Override
    public void bindEvents(SQLiteStatement statement, List<com.norvarel.platform.datatracker.CmdTrackEvent> events) {
        // One compiled statement is reused, and each event rebinds all seven slots and inserts one
        // row inside the caller's transaction. bindString throws on null, so a null log id,
        // version name, network type or JSON aborts the whole batch.
        if (events == null || events.isEmpty()) return;

        for (CmdTrackEvent event : events) {
            statement.bindString(1, event.getLogId());
            statement.bindLong(2, event.getCmd());
            statement.bindLong(3, event.getEventTime());
            statement.bindString(4, event.getVersionName());
            // Stored as text, which is why the delete and query SQL cast version_code to INTEGER.
            statement.bindString(5, String.valueOf(event.getVersionCode()));
            statement.bindString(6, event.getNetworkType());
            statement.bindString(7, event.toJson());
            statement.executeInsert();
        }
    }

    @Override
    public String buildDeleteSql(String tableName, long[] ids) {
        // deleteEvents has already returned for empty ids, so null is reached only by direct
        // callers.
        if (ids == null || ids.length == 0) return null;

        // Arrays.toString gives "[4, 7]", and stripping the brackets leaves "4, 7" for the IN
        // clause.
        String str = Arrays.toString(ids);
        String idsStr = str.substring(1, str.length() - 1);
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ")
                .append(tableName)
                .append(" WHERE ")
                .append("_id")
                .append(" in (")
                .append(idsStr)
                .append(")");

        // Also purges rows below the minimum version. Example: "... _id in (4, 7) or
        // CAST(version_code AS INTEGER) < 120".
        int minVersionCode = getMinVersionCode();
        if (minVersionCode > 0) {
            sb.append(" or ")
                    .append("CAST(version_code AS INTEGER)")
                    .append(" < ")
                    .append(minVersionCode);
        }


        return sb.toString();
    }

    /**
     * Returns -1 when no VersionPolicy is set. Any value of 0 or less turns off version filtering
     * in both SQL builders.
     */
    public final int getMinVersionCode() {
        VersionPolicy dataHandler = AnalyticsTracker.getDataHandler();
        if (dataHandler == null)
            return -1;
        return dataHandler.getMinVersionCode();
    }

    /**
     * Picks up to topN rows with the lowest version_name, compared as text, among eligible rows,
     * skipping excluded ids, oldest _id first. With no eligible row the subquery yields NULL and
     * matches nothing.
     */
    @Override
    public String buildQuerySql(String tableName, int topN, long[] excludeIds) {
        String sqlTemplate = "SELECT * FROM %s\n" +
                "where %s=(%s)%s%s\n" +
                "ORDER BY %s\n" +
                "LIMIT %s";

        StringBuilder excludeSqlBuilder = new StringBuilder();
        if (excludeIds != null && excludeIds.length > 0) {
            String str = Arrays.toString(excludeIds);
            String idsStr = str.substring(1, str.length() - 1);
            excludeSqlBuilder.append(" and ")
                    .append("_id")
                    .append(" not in (").append(idsStr).append(")");
        }

        StringBuilder versionCodeFilterSqlBuilder = new StringBuilder();
        int minVersionCode = getMinVersionCode();
        if (minVersionCode > 0) {
            versionCodeFilterSqlBuilder.append(" and ")
                    .append("CAST(version_code AS INTEGER)")
                    .append(" >= ")
                    .append(minVersionCode);
        }
        String selectMinVersionNameSql = "select " +
                "version_name" +
                " from " + tableName
                + (minVersionCode > 0 ? " where CAST(version_code AS INTEGER) >= " + minVersionCode : "")
                + " order by " + "version_name" + " limit 1";
        // Example: topN 50, excludeIds {3, 5} and minimum 120 give "where version_name=(select
        // version_name from t where CAST(version_code AS INTEGER) >= 120 order by version_name
        // limit 1) and _id not in (3, 5) and CAST(version_code AS INTEGER) >= 120 ORDER BY _id
        // LIMIT 50".
        return String.format(sqlTemplate,
                tableName,
                "version_name",
                selectMinVersionNameSql,
                excludeSqlBuilder.toString(),
                versionCodeFilterSqlBuilder.toString(),
                "_id",
                topN
        );
    }

    @Override
    public List<CmdTrackEvent> parseCursor(Cursor cursor) {
        // Returns null, not an empty list, for a null, closed or empty cursor.
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst())
            return null;

        List<CmdTrackEvent> events = new ArrayList<>(32);
        do {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String logId = cursor.getString(cursor.getColumnIndex("log_id"));
            int code = cursor.getInt(cursor.getColumnIndex("cmd"));
            long eventTime = cursor.getLong(cursor.getColumnIndex("event_time"));
            String versionName = cursor.getString(cursor.getColumnIndex("version_name"));
            String versionCode = cursor.getString(cursor.getColumnIndex("version_code"));
            String networkType = cursor.getString(cursor.getColumnIndex("network_type"));
            String data = cursor.getString(cursor.getColumnIndex("data"));

            // The event's data gains log_id as logId|_id, for example "abc|42", which is unique
            // because _id is. The raw logId is kept separately.
            data = attachLogId(makeLogId(logId, id), data);
            CmdTrackEvent event = new CmdTrackEvent(code, id, logId, versionName, versionCode, eventTime, networkType, data);
            events.add(event);
        } while (cursor.moveToNext());

        return events;
    }

    /**
     * JSON with one specific topic is returned re-serialized without a log_id. Text that is not a
     * JSON object is returned unchanged after its parse error is printed.
     */
    public final String attachLogId(String logId, String cmd) {
        try {
            JSONObject object = new JSONObject(cmd);
            if ("cydarex_common_link_of_application".equals(object.optString("topic"))) {
                return object.toString();
            }
            object.putOpt("log_id", logId);
            cmd = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cmd;
    }

    public final String makeLogId(String logId, long id) {
        return logId + "|" + id;
    }
}
