/*
 * Ties the five greenDAO DAOs to one database at a single schema version. It creates or drops all
 * their tables, opens the database through OpenHelper, and builds DaoSession objects that share
 * its DAO configurations. DatabaseManager subclasses OpenHelper to handle upgrades and keeps one
 * DaoMaster.
 */
package app.db.master;

import android.content.Context;

import com.selbevia.midunovel.datasource.db.dao.BookChapterEntityDao;
import com.selbevia.midunovel.datasource.db.dao.BookEntityDao;
import com.selbevia.midunovel.datasource.db.dao.BookMarkEntityDao;
import com.selbevia.midunovel.datasource.db.dao.BookShelfEntityDao;
import com.selbevia.midunovel.datasource.db.dao.ReadRecordEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * This value is passed both to the open helper and to the base class; raising it sends an
     * existing database through onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 35;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BookMarkEntityDao.createTable(db, ifNotExists);
        BookChapterEntityDao.createTable(db, ifNotExists);
        BookEntityDao.createTable(db, ifNotExists);
        BookShelfEntityDao.createTable(db, ifNotExists);
        ReadRecordEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BookMarkEntityDao.dropTable(db, ifExists);
        BookChapterEntityDao.dropTable(db, ifExists);
        BookEntityDao.dropTable(db, ifExists);
        BookShelfEntityDao.dropTable(db, ifExists);
        ReadRecordEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false skips the if-not-exists guard, since onCreate runs only on a freshly
            // created database.
            DaoMaster.createAllTables(db, false);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered DAO gets a configuration in daoConfigMap, which DaoSession later clones.
        // A DAO left out here makes the DaoSession constructor throw when it looks up that class.
        registerDaoClass(BookMarkEntityDao.class);
        registerDaoClass(BookChapterEntityDao.class);
        registerDaoClass(BookEntityDao.class);
        registerDaoClass(BookShelfEntityDao.class);
        registerDaoClass(ReadRecordEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Sessions default to a session-wide identity scope, so loading the same row twice within
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
