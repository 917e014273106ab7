/*
 * Persists per-user bookshelf rows, looked up by user id and book id, and keeps them ordered by an
 * update stamp. Each save sets the stamp from the current millisecond time multiplied by
 * 1,000,000. queryShelfItems sorts on that stamp in descending order, so the most recently saved
 * entry comes first. removeShelfItem and clearShelf first find rows through the query methods,
 * then delete those entities. When the session is missing the methods return quietly, and when a
 * call throws they log the exception and return.
 */
package app.data.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbevia.midunovel.datasource.db.dao.BookShelfEntityDao;

import app.db.DatabaseManager;
import app.db.entity.BookShelf;
import app.db.master.DaoSession;
import app.util.Logger;

import java.util.List;

/**
 * 书架数据 DB 操作工具类
 */
public class BookShelfDbHelper {

    /**
     * 保存书架数据
     */
    public static void saveShelfItem(@NonNull BookShelf shelfItem) {
        try {
            // The stamp is set before the session check, so the caller's object carries the new
            // time even when the write is skipped.
            shelfItem.setUpdateTime(System.currentTimeMillis() * 1000000L);
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return;
            }
            daoSession.getBookShelfDao().insertOrReplace(shelfItem);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Both the user id and the book id must match. Only the first hit is returned, and null covers
     * no session, no match or an error.
     */
    public static BookShelf queryShelfItem(String userId, String bookId) {
        try {
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return null;
            }
            List<BookShelf> bookShelves = daoSession.getBookShelfDao().queryBuilder().where(BookShelfEntityDao.Properties.BookId.eq(bookId),
                    BookShelfEntityDao.Properties.UserId.eq(userId)).list();
            if (bookShelves != null && !bookShelves.isEmpty()) {
                return bookShelves.get(0);
            }
            return null;
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * 保存书架数据列表
     */
    public static void saveShelfItems(List<BookShelf> shelfItems) {
        try {
            if (shelfItems == null || shelfItems.isEmpty()) {
                return;
            }
            // Stamps rise in list order, so queryShelfItems returns this batch in reverse.
            long stamp = System.currentTimeMillis() * 1000000L;
            for (BookShelf shelfItem : shelfItems) {
                shelfItem.setUpdateTime(stamp++);
            }
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return;
            }
            daoSession.getBookShelfDao().insertOrReplaceInTx(shelfItems);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Nullable
    public static List<BookShelf> queryShelfItems(@Nullable String userId) {
        try {
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return null;
            }
            // Can return an empty list when the user has no rows. Null means there was no session
            // or an error occurred.
            return daoSession.getBookShelfDao().queryBuilder().where(BookShelfEntityDao.Properties.UserId.eq(userId)).orderDesc(BookShelfEntityDao.Properties.UpdateTime).list();
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * 删除一个书架项
     */
    public static void removeShelfItem(String userId, String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        try {
            // Only the first matching row is deleted. An empty book id or no match returns before
            // the DAO is touched.
            BookShelf bookShelf = queryShelfItem(userId, bookId);
            if (bookShelf == null) {
                return;
            }
            Logger.debug("BookShelfDBHelper", "========删除书架=====" + bookShelf.getBookId());
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return;
            }
            daoSession.getBookShelfDao().delete(bookShelf);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 清空用户书架
     */
    public static void clearShelf(String userId) {
        try {
            List<BookShelf> bookShelves = queryShelfItems(userId);
            if (bookShelves == null || bookShelves.isEmpty()) {
                return;
            }
            Logger.debug("BookShelfDBHelper", "========清空书架=====" + bookShelves.size());
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return;
            }
            // All rows found for the user are removed in one transaction.
            daoSession.getBookShelfDao().deleteInTx(bookShelves);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
