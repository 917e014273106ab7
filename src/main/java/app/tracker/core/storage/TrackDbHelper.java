/*
 * Opens the SQLite file named by the caller at schema version 1 and, when that file is first
 * created, builds a single logs table from createSql.
 */
package app.tracker.core.storage;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLITE初始化操作 DB
 *
 */
public class TrackDbHelper extends SQLiteOpenHelper {

    /**
     * Runs when SQLite reports the file corrupt; its body is empty, so nothing is done here.
     */
    public static DatabaseErrorHandler errorHandler = new DatabaseErrorHandler() {
        @Override
        public void onCorruption(SQLiteDatabase db) {
        }
    };

    public static String createSql = "CREATE TABLE %s\n"
            + "(\n"
            + "%s INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "%s TEXT NOT NULL,\n"
            + "%s LONG,\n"
            + "%s TEXT,\n"
            + "%s TEXT,\n"
            + "%s TEXT,\n"
            + "%s TEXT\n"
            + ")";

    static {
        // Formatted once when the class loads, so the table is always named logs.
        createSql = String.format(createSql, "logs", "_id", "log_id", "event_time", "version_name", "version_code", "network_type", "data");
    }

    public TrackDbHelper(Context context, String name) {
        super(context, name, null, 1, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No IF NOT EXISTS is needed, since onCreate runs only for a newly created database.
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newCode) {
    }
}
