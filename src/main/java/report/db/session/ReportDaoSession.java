/*
 * A greenDAO session holding the single ReportDataEntityDao. The DAO is built from a per-session
 * clone of the master's config, whose identity scope follows the requested type.
 */
package report.db.session;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.novel.reader.ebook.fiction.common.middle.report.db.entity.ReportData;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.db.dao.ReportDataEntityDao;

public class ReportDaoSession extends AbstractDaoSession
{
    public final DaoConfig reportDataConfig;
    public final ReportDataEntityDao reportDataDao;
    
    public ReportDaoSession( Database db, IdentityScopeType type,
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConifgMap )
    {
        super( db );
        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same map. A map without a ReportDataEntityDao entry throws here.
        reportDataConfig = daoConifgMap.get( ReportDataEntityDao.class ).clone();
        reportDataConfig.initIdentityScope( type );
        reportDataDao = new ReportDataEntityDao( reportDataConfig, this );
        // Registers the DAO under ReportData, so the session's generic entity methods can resolve
        // it.
        registerDao( ReportData.class, reportDataDao );
    }
    
    public ReportDataEntityDao getReportDataDao()
    {
        return reportDataDao;
    }
    
}
