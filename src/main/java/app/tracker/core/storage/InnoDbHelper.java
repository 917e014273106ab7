/*
 * SQLiteOpenHelper at schema version 1 for a second event database. On first creation it fills the
 * CREATE TABLE template for inno_logs with an autoincrement _id, a required log_id, an integer
 * inno column, event time, version name and code, network type and data. Upgrades do nothing, and
 * corruption reaches a handler that takes no action.
 */
package app.tracker.core.storage;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InnoDbHelper extends SQLiteOpenHelper {

    public static String createTableSql = "CREATE TABLE %s\n" +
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

    public static DatabaseErrorHandler errorHandler = new DatabaseErrorHandler() {
        @Override
        public void onCorruption(SQLiteDatabase dbObj) {

        }
    };

    public InnoDbHelper(Context context, String name) {
        // Version 1 together with an empty onUpgrade means an existing file keeps its original
        // schema.
        super(context, name, null, 1, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = String.format(createTableSql,
                "inno_logs",
                "_id",
                "log_id",
                "inno",
                "event_time",
                "version_name",
                "version_code",
                "network_type",
                "data"
        );
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
