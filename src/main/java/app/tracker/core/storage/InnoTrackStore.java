/*
 * Keeps InnoTrackEvent records in a SQLite table and supplies EventStore with the SQL text,
 * statement binding and row mapping it runs. bindEvents fills the statement built from
 * buildInsertSql once per event. buildQuerySql pages rows out one version_name at a time, and
 * parseCursor turns them back into events with a log_id|_id key written into each JSON payload.
 * buildDeleteSql removes rows by id and, when getVersionCode is positive, also every row below
 * that version. All callers share one static single-thread executor and the getInstance singleton.
 */
package app.tracker.core.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import app.tracker.AnalyticsTracker;
import app.tracker.VersionPolicy;

import com.norvarel.platform.datatracker.InnoTrackEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class InnoTrackStore extends EventStore<InnoTrackEvent> {

    /**
     * Each thread takes the next value of an atomic counter, e.g. dataTracker_innoDb_1, so
     * concurrent newThread calls never reuse a name.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "dataTracker_innoDb_"
                    + threadNumber.getAndIncrement());
        }
    };

    /**
     * A single worker runs submitted tasks one at a time in submission order; because the field is
     * static, every instance shares it.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);

    public InnoDbHelper helper;

    /**
     * volatile so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed store.
     */
    public static volatile InnoTrackStore instance;

    public InnoTrackStore(Context context) {
        this.helper = new InnoDbHelper(context, getTableName(context));
    }

    /**
     * The first call builds the store with its context; later calls return that same object and
     * ignore the context they pass.
     */
    public static InnoTrackStore getInstance(Context context) {
        if (instance == null) {
            synchronized (InnoTrackStore.class) {
                if (instance == null) {
                    instance = new InnoTrackStore(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void bindEvents(SQLiteStatement statement, List<InnoTrackEvent> trackEvents) {
        // One statement serves the whole list: all six parameters are rebound before each
        // executeInsert, so no value carries over between rows, and a null or empty list inserts
        // nothing. The version code is bound as text, which is why the delete and query SQL cast
        // it back to INTEGER.
        if (trackEvents != null && !trackEvents.isEmpty()) {
            for (InnoTrackEvent event : trackEvents) {
                statement.bindString(1, event.getLogId());
                statement.bindLong(2, event.getEventTime());
                statement.bindString(3, event.getVersionName());
                statement.bindString(4, String.valueOf(event.getVersionCode()));
                statement.bindString(5, event.getNetworkType());
                statement.bindString(6, event.toJson());
                statement.executeInsert();
            }
        }
    }

    /**
     * Parameter positions 1 to 6 follow this column order and must stay in step with bindEvents;
     * _id is omitted so AUTOINCREMENT assigns it.
     */
    @Override
    public String buildInsertSql(String tableName) {
        final String sql = "INSERT INTO %s(%s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?)";
        return String.format(sql, tableName, "log_id", "event_time", "version_name", "version_code", "network_type", "data");
    }

    @Override
    public String buildCreateTableSql(String tableName) {
        final String sql = "CREATE TABLE IF NOT EXISTS %s\n"
                + "(\n"
                + "%s INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                + "%s TEXT NOT NULL,\n"
                + "%s LONG,\n"
                + "%s TEXT,\n"
                + "%s TEXT,\n"
                + "%s TEXT,\n"
                + "%s TEXT\n"
                + ")";
        return String.format(sql, tableName, "_id", "log_id", "event_time", "version_name", "version_code", "network_type", "data");
    }

    /**
     * Returns null for a null or empty array. Example: ids {3, 7} and a version code of 120 give
     * DELETE FROM t WHERE _id in (3, 7) or CAST(version_code AS INTEGER) < 120, so every row older
     * than 120 is deleted as well; with -1 or 0 only the listed ids go.
     */
    @Override
    public String buildDeleteSql(String tableName, long id[]) {
        if (id == null || id.length == 0) return null;
        String values = Arrays.toString(id);
        // 去掉首尾的方括号
        values = values.substring(1, values.length() - 1);

        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM ").append(tableName);
        builder.append(" WHERE ").append("_id").append(" in (").append(values).append(")");
        long versionCode = getVersionCode();
        if (versionCode > 0L) {
            builder.append(" or ").append("CAST(version_code AS INTEGER)").append(" < ").append(versionCode);
        }
        return builder.toString();
    }

    /**
     * 获取版本号，无法获取时返回 -1
     */
    public final int getVersionCode() {
        // Uses the maximum version code of the registered VersionPolicy; any result of 0 or below
        // switches off the version filters in both SQL builders.
        VersionPolicy versionProxy = AnalyticsTracker.getDataHandler();
        return versionProxy == null ? -1 : versionProxy.getMaxVersionCode();
    }

    /**
     * select * from logs
     * where version_name=(select version_name from logs order by version_name limit 1)
     * and _id not in ids
     * order by _id
     * limit page_count
     */
    @Override
    public String buildQuerySql(String tableName, int pageCount, long[] ids) {
        // Example: table t, pageCount 50, ids {4, 9} and version code 0 give SELECT * FROM t where
        // version_name=(select version_name from t order by version_name limit 1) and _id not in
        // (4, 9) ORDER BY _id LIMIT 50.
        String in = "_id not in (%s)";
        // Picks the lowest version_name of the rows the version filter keeps, so a page never
        // mixes version names and is never empty while such rows are left. On an
        // empty table this yields NULL and the equality matches nothing. Rows with a null
        // version_name are never returned.
        int versionCode = getVersionCode();
        String tempSql = "select version_name from " + tableName
                + (versionCode > 0 ? " where CAST(version_code AS INTEGER) >= " + versionCode : "")
                + " order by version_name limit 1";
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM ").append(tableName)
                .append("\n")
                .append("where ")
                .append("version_name").append("=(").append(tempSql).append(")");
        if (ids != null && ids.length > 0) {
            String values = Arrays.toString(ids);
            // 去掉首尾的方括号
            values = values.substring(1, values.length() - 1);
            builder.append(" and ").append(String.format(in, values));
        }
        // Repeats the subquery's floor on the outer rows: with version code 120, a row under the
        // chosen version_name but with version_code 119 is still left out.
        if (versionCode > 0) {
            builder.append(" and ").append("CAST(version_code AS INTEGER)").append(" >= ").append(versionCode);
        }

        builder.append("\n")
                .append("ORDER BY ").append("_id")
                .append("\n")
                .append("LIMIT ").append(pageCount);
        return builder.toString();
    }

    @Override
    public List<InnoTrackEvent> parseCursor(Cursor cursor) {
        // Null, not an empty list, is returned for a null, closed or empty cursor, so callers must
        // test for null.
        List<InnoTrackEvent> events = null;
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            events = new ArrayList<>(32);
            do {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String logId = cursor.getString(cursor.getColumnIndex("log_id"));
                long time = cursor.getLong(cursor.getColumnIndex("event_time"));
                String versionName = cursor.getString(cursor.getColumnIndex("version_name"));
                String versionCode = cursor.getString(cursor.getColumnIndex("version_code"));
                String network = cursor.getString(cursor.getColumnIndex("network_type"));
                String data = cursor.getString(cursor.getColumnIndex("data"));

                // For log_id a1b2 and _id 42 the key is a1b2|42; it replaces log_id only inside
                // the JSON payload, while the event keeps the bare column value as its logId.
                String key = buildEventKey(logId, id);
                data = attachLogId(key, data);

                InnoTrackEvent event = new InnoTrackEvent(id, logId, versionName, versionCode, time, network, data);
                events.add(event);
            } while (cursor.moveToNext());
        }
        return events;
    }

    /**
     * 拼接 log_id 与数据库 _id
     */
    public final String buildEventKey(String logId, long id) {
        return logId + "|" + id;
    }


    /**
     * 拼装log_id信息
     */
    public final String attachLogId(String logId, String data) {
        // putOpt adds or overwrites log_id; if data does not parse as JSON, the exception is
        // printed and the payload is returned unchanged.
        try {
            JSONObject jsonObject = new JSONObject(data);
            jsonObject.putOpt("log_id", logId);
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public String getDatabaseName() {
        return "inno_data_tracker_v3.db";
    }

    @Override
    public SQLiteOpenHelper getDbHelper() {
        return helper;
    }

    @Override
    public ExecutorService getExecutor() {
        return executor;
    }
}
