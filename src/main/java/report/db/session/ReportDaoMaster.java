/*
 * greenDAO master for a schema with one DAO, ReportDataEntityDao. It creates and drops that DAO's
 * table and opens ReportDaoSession instances over a shared config map. SCHEMA_VERSION is passed
 * both to the master and to the open helper, which creates the table when the database file is
 * first made.
 */
package report.db.session;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.db.dao.ReportDataEntityDao;

public class ReportDaoMaster extends AbstractDaoMaster
{
    public static final int SCHEMA_VERSION = 3;
    
    public static void createAllTables( Database db, boolean ifNotExists )
    {
         ReportDataEntityDao.createTable( db, ifNotExists ); 
    }
    
    public static void dropAllTables( Database db, boolean ifExists )
    {
         ReportDataEntityDao.dropTable( db, ifExists ); 
    }
    
    public ReportDaoMaster( Database db )
    {
        super( db, SCHEMA_VERSION);
        // Puts the DAO's config into daoConfigMap. Each ReportDaoSession constructor clones that
        // entry, so a session cannot be built without it.
        registerDaoClass( ReportDataEntityDao.class );
    }
    
    @Override
    public ReportDaoSession newSession()
    {
        // By default a session caches entities in a per-session identity scope.
        return new ReportDaoSession( db, IdentityScopeType.Session, daoConfigMap );
    }
    
    @Override
    public ReportDaoSession newSession( IdentityScopeType type )
    {
        return new ReportDaoSession( db, type, daoConfigMap );
    }
    
    public static abstract class ReportDbOpenHelper extends DatabaseOpenHelper
    {
        public ReportDbOpenHelper( Context context, String name )
        {
            super( context, name, SCHEMA_VERSION );
        }
        
        @Override
        public void onCreate( Database db )
        {
            // ifNotExists is false, so table creation fails if the table already exists. This is
            // run only for a new database file.
            ReportDaoMaster.createAllTables( db, false );
        }
    }
}
