/*
 * Persists TrackEvent records in SQLite through TrackDbHelper and gives EventStore the SQL text
 * and row mapping it executes. Each insert goes through the statement from buildInsertSql, filled
 * per event by bindEvents. Reads page through buildQuerySql, which keeps every page within a
 * single version_name, and parseCursor rebuilds events with a log_id|_id key in each JSON payload.
 * buildDeleteSql drops rows by id and, when the VersionPolicy's getCode() is positive, every row
 * with a lower version_code.
 */
package app.tracker.core.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import app.tracker.AnalyticsTracker;
import app.tracker.VersionPolicy;

import com.norvarel.platform.datatracker.TrackEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地存储事件操作
 */
public class TrackStore extends EventStore<TrackEvent> {

    /**
     * Thread names count up from dataTracker_db_1; the atomic counter keeps names distinct even if
     * threads are created concurrently.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "dataTracker_db_"
                    + threadNumber.getAndIncrement());
        }
    };

    /**
     * Static and single-threaded, so database tasks from every TrackStore instance run one after
     * another in the order submitted.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);

    public TrackDbHelper helper;

    /**
     * Read outside the lock in getInstance; volatile makes the published store fully visible to
     * other threads.
     */
    public static volatile TrackStore instance;

    public TrackStore(Context context) {
        // The value from getTableName(context) becomes TrackDbHelper's name argument, which that
        // helper passes to SQLiteOpenHelper as the database file name.
        this.helper = new TrackDbHelper(context, getTableName(context));
    }

    /**
     * Only the first caller's context is used to build the store; every later call returns the
     * same instance.
     */
    public static TrackStore getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackStore.class) {
                if (instance == null) {
                    instance = new TrackStore(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void bindEvents(SQLiteStatement statement, List<TrackEvent> trackEvents) {
        // Each event rebinds all six parameters and runs executeInsert on the same statement, one
        // row per event; a null or empty list leaves the table untouched.
        if (trackEvents != null && !trackEvents.isEmpty()) {
            TrackEvent event;
            for (TrackEvent trackEvent : trackEvents) {
                event = trackEvent;
                statement.bindString(1, event.getLogId());
                statement.bindLong(2, event.getEventTime());
                statement.bindString(3, event.getVersionName());
                // Stored as text, e.g. 120 becomes "120", so numeric comparisons elsewhere need
                // CAST(version_code AS INTEGER).
                statement.bindString(4, String.valueOf(event.getVersionCode()));
                statement.bindString(5, event.getNetworkType());
                statement.bindString(6, event.toJson());
                statement.executeInsert();
            }
        }
    }

    /**
     * The six placeholders map to bind indexes 1 to 6 in bindEvents; _id is left to AUTOINCREMENT.
     */
    @Override
    public String buildInsertSql(String tableName) {
        final String sql = "INSERT INTO %s(%s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?)";
        return String.format(sql, tableName, "log_id", "event_time", "version_name", "version_code", "network_type", "data");
    }

    @Override
    public String buildCreateTableSql(String dbName) {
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
        return String.format(sql, dbName, "_id", "log_id", "event_time", "version_name", "version_code", "network_type", "data");
    }

    /**
     * A null or empty array yields null rather than SQL.
     */
    @Override
    public String buildDeleteSql(String dbName, long id[]) {
        if (id == null || id.length == 0) return null;
        // Arrays.toString gives "[3, 7]"; once the brackets are removed, "3, 7" fits directly
        // inside in (...).
        String values = Arrays.toString(id);
        // 去掉首尾的方括号
        values = values.substring(1, values.length() - 1);

        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM ").append(dbName);
        builder.append(" WHERE ").append("_id").append(" in (").append(values).append(")");
        int versionCode = getVersionCode();
        // The or clause widens the delete: with getCode() at 120, any row whose version_code casts
        // below 120 is deleted even if its id was not passed.
        if (versionCode > 0) {
            builder.append(" or ").append("CAST(version_code AS INTEGER)").append(" < ").append(versionCode);
        }
        return builder.toString();
    }

    /**
     * 获取版本号，无法获取时返回 -1
     */
    public final int getVersionCode() {
        VersionPolicy versionProxy = AnalyticsTracker.getDataHandler();
        // -1 when no VersionPolicy is registered; callers treat 0 and below as no version filter.
        return versionProxy == null ? -1 : versionProxy.getCode();
    }

    /**
     * select * from logs
     * where version_name=(select version_name from logs order by version_name limit 1)
     * and _id not in ids
     * order by _id
     * limit page_count
     */
    @Override
    public String buildQuerySql(String dbName, int pageCount, long[] ids) {
        String in = "_id not in (%s)";
        int versionCode = getVersionCode();
        // The subquery sorts version_name as text, so "10.0" comes before "9.0", and only rows at
        // or above the version floor are considered.
        String tempSql = "select version_name from " + dbName
                + (versionCode > 0 ? " where CAST(version_code AS INTEGER) >= " + versionCode : "")
                + " order by version_name limit 1";
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM ").append(dbName)
                .append("\n")
                .append("where ")
                .append("version_name").append("=(").append(tempSql).append(")");
        // Excludes rows whose ids the caller passes; a null or empty array adds no condition.
        if (ids != null && ids.length > 0) {
            String values = Arrays.toString(ids);
            // 去掉首尾的方括号
            values = values.substring(1, values.length() - 1);
            builder.append(" and ").append(String.format(in, values));
        }
        // Applies the same floor to the outer rows so a page never holds rows below getCode().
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
    public List<TrackEvent> parseCursor(Cursor cursor) {
        // Returns null, not an empty list, when the cursor is null, closed or has no rows.
        List<TrackEvent> events = null;
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            events = new ArrayList<>(32);

            do {
                // Columns are looked up by name, which works because the query selects every
                // column.
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String logId = cursor.getString(cursor.getColumnIndex("log_id"));
                long time = cursor.getLong(cursor.getColumnIndex("event_time"));
                String versionName = cursor.getString(cursor.getColumnIndex("version_name"));
                String versionCode = cursor.getString(cursor.getColumnIndex("version_code"));
                String network = cursor.getString(cursor.getColumnIndex("network_type"));
                String data = cursor.getString(cursor.getColumnIndex("data"));
                // The key, e.g. "a1b2|42" for log_id a1b2 and _id 42, is written into the
                // payload's log_id; the event object keeps the plain column value.
                String key = buildEventKey(logId, id);
                data = attachLogId(key, data);

                TrackEvent event = new TrackEvent(id, logId, versionName, versionCode, time, network, data);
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
        // On a JSONException the payload is returned as read from the table, without the key.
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
        return "data_tracker_v2.db";
    }

    @Override
    public SQLiteOpenHelper getDbHelper() {
        return helper;
    }

    @Override
    public ExecutorService getExecutor() {
        // Returns the static single-thread executor, so work submitted through it runs in order.
        return executor;
    }
}
