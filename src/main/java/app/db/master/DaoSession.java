/*
 * Per-session holder of the five greenDAO DAOs. Its constructor clones each configuration from
 * DaoMaster's shared map, gives the clone its own identity scope, builds the DAO on it, and
 * registers the DAO under its entity class so generic session calls can find it. Only three DAOs
 * have getters; the others are reached through the public fields.
 */
package app.db.master;

import com.selbevia.midunovel.datasource.db.dao.BookChapterEntityDao;
import com.selbevia.midunovel.datasource.db.dao.BookEntityDao;
import com.selbevia.midunovel.datasource.db.dao.BookMarkEntityDao;
import com.selbevia.midunovel.datasource.db.dao.BookShelfEntityDao;
import com.selbevia.midunovel.datasource.db.dao.ReadRecordEntityDao;

import app.db.entity.Book;
import app.db.entity.BookChapter;
import app.db.entity.BookMark;
import app.db.entity.BookShelf;
import app.db.entity.ReadRecord;

import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    public final DaoConfig bookMarkConfig;
    public final DaoConfig bookChapterConfig;
    public final DaoConfig bookConfig;
    public final DaoConfig bookShelfConfig;
    public final DaoConfig readRecordConfig;

    public final BookMarkEntityDao bookMarkDao;
    public final BookChapterEntityDao bookChapterDao;
    public final BookEntityDao bookDao;
    public final BookShelfEntityDao bookShelfDao;
    public final ReadRecordEntityDao readRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the shared configuration, so other
        // sessions built from the same map get their own caches. A class missing from the map
        // makes get return null, and this line then throws.
        bookMarkConfig = daoConfigMap.get(BookMarkEntityDao.class).clone();
        bookMarkConfig.initIdentityScope(type);

        bookChapterConfig = daoConfigMap.get(BookChapterEntityDao.class).clone();
        bookChapterConfig.initIdentityScope(type);

        bookConfig = daoConfigMap.get(BookEntityDao.class).clone();
        bookConfig.initIdentityScope(type);

        bookShelfConfig = daoConfigMap.get(BookShelfEntityDao.class).clone();
        bookShelfConfig.initIdentityScope(type);

        readRecordConfig = daoConfigMap.get(ReadRecordEntityDao.class).clone();
        readRecordConfig.initIdentityScope(type);

        // Each DAO is built on its cloned configuration, so its cache is the identity scope set up
        // above.
        bookMarkDao = new BookMarkEntityDao(bookMarkConfig, this);
        bookChapterDao = new BookChapterEntityDao(bookChapterConfig, this);
        bookDao = new BookEntityDao(bookConfig, this);
        bookShelfDao = new BookShelfEntityDao(bookShelfConfig, this);
        readRecordDao = new ReadRecordEntityDao(readRecordConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete
        // calls choose the DAO that matches an object's class.
        registerDao(BookMark.class, bookMarkDao);
        registerDao(BookChapter.class, bookChapterDao);
        registerDao(Book.class, bookDao);
        registerDao(BookShelf.class, bookShelfDao);
        registerDao(ReadRecord.class, readRecordDao);
    }

    /**
     * bookMarkDao and bookChapterDao have no getters, so callers use the public fields for those
     * two.
     */
    public BookEntityDao getBookDao() {
        return bookDao;
    }

    public BookShelfEntityDao getBookShelfDao() {
        return bookShelfDao;
    }

    public ReadRecordEntityDao getReadRecordDao() {
        return readRecordDao;
    }

}
