/*
 * Lazily opens the report SQLite database through greenDAO and hands out one DAO session per
 * thread. init opens the file with a helper whose upgrade path delegates creating and dropping all
 * report tables to DbUpgradeHelper. getSession returns null until init has succeeded, and triggers
 * init itself when it has not.
 */
package app.report.storage;

import android.content.Context;

import app.db.upgrade.DbUpgradeHelper;
import report.db.session.ReportDaoMaster;
import report.db.session.ReportDaoSession;
import app.util.Logger;

import io.reactivex.annotations.Nullable;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class ReportDatabase {

    /**
     * Built from the writable database; each thread's session is created from it.
     */
    public ReportDaoMaster daoSession;
    public static final ReportDatabase instance = new ReportDatabase();
    /**
     * Each thread creates its session once and then reuses it on later calls.
     */
    public ThreadLocal<ReportDaoSession> sessionHolder = new ThreadLocal<>();
    public Context appContext;
    public boolean initialized;

    public static ReportDatabase getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The context is stored before the initialized check, so every call replaces it with the
        // latest application context.
        appContext = context.getApplicationContext();
        if (initialized) {
            return;
        }
        try {
            DatabaseOpenHelper _h = new ReportDatabase.ReportOpenHelper(appContext, "midu_report.db");
            daoSession = new ReportDaoMaster(_h.getWritableDb());
            initialized = true;
        } catch (Throwable error) {
            // On failure initialized stays false, so the next getSession call retries the open.
            Logger.logError(error);
        }
    }

    @Nullable
    public ReportDaoSession getSession() {
        if (!initialized) {
            init(appContext);
            // Returns null even if this init call just succeeded, so callers must handle null and
            // ask again.
            return null;
        }
        ReportDaoSession session = sessionHolder.get();
        if (session == null) {
            session = daoSession.newSession();
            sessionHolder.set(session);
        }
        return session;
    }

    public class ReportOpenHelper extends ReportDaoMaster.ReportDbOpenHelper {

        public ReportOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The upgrade passes an empty class array together with callbacks that create or drop
            // all report tables.
            DbUpgradeHelper.upgrade(db, new DbUpgradeHelper.TableCallback() {
                @Override
                public void createTables(Database db, boolean ifNotExists) {
                    ReportDaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void dropTables(Database db, boolean ifExists) {
                    ReportDaoMaster.dropAllTables(db, ifExists);
                }
            }, new Class[0]);
        }

    }
}
