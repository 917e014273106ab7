/*
 * Holds one process-wide greenDAO DaoMaster over a fixed database file and hands each thread its
 * own DaoSession. init opens the database through UpgradeOpenHelper, whose onUpgrade hands schema
 * migration to DbUpgradeHelper along with DaoMaster's create and drop routines. getSession lazily
 * creates and caches a session per thread, but only once init has succeeded.
 */
package app.db;

import android.content.Context;

import androidx.annotation.Nullable;

import com.selbevia.midunovel.datasource.db.dao.BookChapterEntityDao;
import com.selbevia.midunovel.datasource.db.dao.BookEntityDao;
import com.selbevia.midunovel.datasource.db.dao.BookMarkEntityDao;
import com.selbevia.midunovel.datasource.db.dao.BookShelfEntityDao;
import com.selbevia.midunovel.datasource.db.dao.ReadRecordEntityDao;

import app.db.master.DaoMaster;
import app.db.master.DaoSession;
import app.db.upgrade.DbUpgradeHelper;
import app.util.Logger;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DatabaseManager {

    public static final DatabaseManager instance = new DatabaseManager();

    public boolean initialized;
    public Context appContext;
    public DaoMaster daoMaster;

    public static DatabaseManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is stored on every call, even after success, so a later retry
        // from getSession has a context. Any failure while opening the database is logged and
        // leaves initialized false.
        appContext = context.getApplicationContext();
        if (initialized) {
            return;
        }

        try {
            DatabaseOpenHelper openHelper = new UpgradeOpenHelper(appContext, "midu.db");
            daoMaster = new DaoMaster(openHelper.getWritableDb());
            initialized = true;
        } catch (Throwable e) {
            Logger.log(e);
        }
    }


    /**
     * Each thread gets its own session, so the session-scoped identity caches are not shared
     * between threads.
     */
    public ThreadLocal<DaoSession> sessionHolder = new ThreadLocal<>();

    @Nullable
    public DaoSession getSession() {
        // Before a successful init, this retries init with the stored context but still returns
        // null for this call, so callers must handle null and ask again.
        if (!initialized) {
            init(appContext);
            return null;
        }

        DaoSession daoSession = sessionHolder.get();
        if (daoSession == null) {
            daoSession = daoMaster.newSession();
            sessionHolder.set(daoSession);
        }
        return daoSession;
    }


    /**
     * Only upgrades are overridden; a new database gets all its tables from
     * DaoMaster.OpenHelper.onCreate.
     */
    public class UpgradeOpenHelper extends DaoMaster.OpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * The DAO list given to DbUpgradeHelper matches the five DAOs that DaoMaster registers and
         * whose tables createAllTables and dropAllTables handle.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Migrates the existing tables, recreating them through the callback
            DbUpgradeHelper.upgrade(db, new DbUpgradeHelper.TableCallback() {
                @Override
                public void createTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void dropTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, new Class[]{BookEntityDao.class, BookChapterEntityDao.class, BookShelfEntityDao.class,
                    ReadRecordEntityDao.class, BookMarkEntityDao.class});
        }
    }
}
