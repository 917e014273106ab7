/*
 * Generic SQLite event store: subclasses supply the helper, executor and SQL builders, and this
 * class runs table creation, batched inserts, deletes and queries. Inserts queue per table in
 * pendingEvents, and each addEvent schedules a drain on the subclass executor that writes each
 * table's batch in one transaction. Every operation pairs openDatabase with releaseDatabase in a
 * finally block, so a shared counter keeps one writable handle open while users overlap. Failed
 * inserts go to an InsertFailureListener; other failures return false or null.
 */
package app.tracker.core.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvarel.platform.datatracker.TrackEvent;

import app.executor.ThreadPools;
import app.io.zip.ProcessUtils;
import app.tracker.AnalyticsTracker;
import app.trace.ids.ErrorReports;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class EventStore<T extends TrackEvent> {

    public static final String TAG = "a";

    /**
     * Maps a table name to the events waiting for the executor; it is only touched under its own
     * monitor.
     */
    public final HashMap<String, List<T>> pendingEvents = new HashMap<>();
    public SQLiteDatabase database;
    /**
     * Number of callers currently between openDatabase and releaseDatabase.
     */
    public AtomicInteger openCount = new AtomicInteger();

    public abstract String getDatabaseName();

    public abstract SQLiteOpenHelper getDbHelper();

    public abstract ExecutorService getExecutor();

    public abstract String buildCreateTableSql(String tableName);

    public abstract String buildInsertSql(String tableName);

    public abstract String buildDeleteSql(String tableName, long[] ids);

    public abstract String buildQuerySql(String tableName, int topN, long[] excludeIds);

    public abstract void bindEvents(SQLiteStatement statement, List<T> events);

    public abstract List<T> parseCursor(Cursor cursor);

    /**
     * Builds a name from getDatabaseName. The main process gets the base name; another process
     * gets the base plus "_" and the text after the last colon of its process name, so app:sync
     * gives base_sync.
     */
    public String getTableName(Context context) {
        String tableName = getDatabaseName();
        if (ProcessUtils.isMainProcess(context)) return tableName;

        String processName = ProcessUtils.getProcessName(context);
        if (TextUtils.isEmpty(processName)) return tableName;

        String process = extractSuffix(processName);
        return TextUtils.isEmpty(process) ? tableName : tableName + "_" + process;
    }

    public void createTableIfMissing(String tableName) {
        createTableIfMissing(tableName, AnalyticsTracker.isAsync());
    }

    /**
     * Creates the table, on the pool when async is true.
     */
    public void createTableIfMissing(final String tableName, boolean async) {
        // Neither path reports the result; async failures are only printed on the pool thread.
        if (async) {
            ThreadPools.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    EventStore.this.createTable(tableName);
                }
            });
            return;
        }
        createTable(tableName);
    }

    public boolean createTable(String tableName) {
        String sql = buildCreateTableSql(tableName);
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(sql)) return false;
        ErrorReports.report(TAG, "Tracker: Execute Query create table sql " + sql);

        try {
            SQLiteDatabase db = openDatabase();
            // A missing or closed handle returns false, and the finally still releases, keeping
            // openCount balanced.
            if (null == db || !db.isOpen()) return false;

            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseDatabase();
        }

        return false;
    }

    /**
     * Every call queues the event and schedules a drain. The first drain to run takes everything
     * queued so far, and later drains find the map empty; for example, three quick adds give one
     * batch and two empty drains.
     */
    public void addEvent(final String tableName, T event, final InsertFailureListener listener) {
        synchronized (pendingEvents) {
            List<T> events = pendingEvents.get(tableName);
            if (events == null) {
                events = new LinkedList<>();
                pendingEvents.put(tableName, events);
            }
            events.add(event);
        }

        ExecutorService executor = getExecutor();
        // With no executor the event stays in pendingEvents and nothing is written now.
        if (null == executor) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, List<T>> eventMap;
                synchronized (pendingEvents) {
                    if (pendingEvents.isEmpty()) {
                        return;
                    }
                    // Copies under the lock and writes outside it, so events can keep queuing
                    // during database work.
                    eventMap = new HashMap<>();
                    for (String tableName : pendingEvents.keySet()) {
                        List<T> events = pendingEvents.get(tableName);
                        eventMap.put(tableName, new LinkedList<>(events));
                    }
                    pendingEvents.clear();
                }
                if (eventMap.isEmpty()) {
                    return;
                }

                for (String tableName : eventMap.keySet()) {
                    List<T> events = eventMap.get(tableName);
                    insertEvents(tableName, events, listener);
                }
            }
        });
    }

    /**
     * A batch commits fully or not at all. On failure the listener receives the whole list, not
     * only unwritten rows.
     */
    public final void insertEvents(String tableName, List<T> events,
                              InsertFailureListener listener) {
        if (events == null || events.isEmpty()) {
            return;
        }

        SQLiteStatement insertStatement = null;
        try {
            SQLiteDatabase database = openDatabase();
            // Returns without notifying the listener when the database cannot be opened.
            if (null == database || !database.isOpen()) return;
            insertStatement = database.compileStatement(buildInsertSql(tableName));
            database.beginTransaction();
            bindEvents(insertStatement, events);
            ErrorReports.report(TAG, "Tracker: insert new data into tableName [" + tableName + "]");
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onInsertFailed(events);
            }
        } finally {
            // Ended here so a failed batch rolls back instead of leaving the database locked.
            if (database != null && database.isOpen() && database.inTransaction()) {
                database.endTransaction();
            }
            closeStatement(insertStatement);
            releaseDatabase();
        }
    }

    /**
     * Returns true once the SQL has run, whatever the number of rows removed.
     */
    public boolean deleteEvents(String tableName, long[] ids) {
        if (ids == null || ids.length == 0) return false;

        String sql = buildDeleteSql(tableName, ids);
        ErrorReports.report(TAG, "Tracker: Execute Delete sql " + sql);

        try {
            SQLiteDatabase db = openDatabase();
            if (null == db || !db.isOpen()) return false;

            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseDatabase();
        }

        return false;
    }

    /**
     * Returns null for an empty name or SQL, an unopened database or any Throwable. The cursor is
     * closed after parseCursor, so parsing must copy values.
     */
    public List<T> queryEvents(String tableName, int topN,
                        long[] excludeIds) {
        String sql = buildQuerySql(tableName, topN, excludeIds);
        ErrorReports.report(TAG, "Tracker: Execute Query sql " + sql);

        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(sql)) return null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = openDatabase();
            if (null == db || !db.isOpen()) return null;

            cursor = db.rawQuery(sql, null);
            return parseCursor(cursor);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            releaseDatabase();
        }

        return null;
    }


    public final void closeStatement(SQLiteStatement closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only the first overlapping user calls getWritableDatabase. Example: open, open, release
     * leaves the count at 1 and the database open.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            database = getDbHelper().getWritableDatabase();
        }
        return database;
    }

    /**
     * Closing at zero means the next openDatabase asks the helper for a fresh handle.
     */
    public synchronized void releaseDatabase() {
        if (openCount.decrementAndGet() == 0) {
            if (null == database) return;
            try {
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the text after the last colon: app:remote gives remote and app:a:b gives b. No
     * colon, or a trailing colon, gives "".
     */
    @NonNull
    public final String extractSuffix(String fullProcessName) {
        if (TextUtils.isEmpty(fullProcessName)) return "";
        if (!fullProcessName.contains(":")) return "";

        try {
            return fullProcessName.substring(fullProcessName.lastIndexOf(":") + 1,
                    fullProcessName.length());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public interface InsertFailureListener {
        void onInsertFailed(List events);
    }
}
