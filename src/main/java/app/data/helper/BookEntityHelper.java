/*
 * Maps book metadata between network detail beans and the local Book table, and wraps the DAO
 * calls that read and write that table. saveBookDetail looks up the existing row with queryBook,
 * lays the bean's non-empty fields over it and hands the entity to saveBook. loadBookDetail runs
 * the reverse path, from a stored row back to a bean. Every database call fetches the session from
 * DatabaseManager, does nothing when it is null, and logs and swallows any Throwable, so callers
 * see failures only as null results or writes that never happened.
 */
package app.data.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selbevia.midunovel.datasource.db.dao.BookEntityDao;

import app.db.DatabaseManager;
import app.db.entity.Book;
import app.db.master.DaoSession;
import app.util.LongParser;
import app.util.Logger;

import java.util.List;

import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.book.bean.CoverImageBean;

public class BookEntityHelper {

    /**
     * A field overwrites the stored value only when the bean carries it. An empty title, cover or
     * author leaves the previous value, and a ban status of 0 is skipped, so a stored "3" survives
     * an incoming 0. A null bean or an empty book id writes nothing.
     */
    public static void saveBookDetail(BookDetailBean bookDetailBean) {
        if (bookDetailBean == null || TextUtils.isEmpty(bookDetailBean.getBook_id())) {
            return;
        }
        // Starting from the stored row keeps fields this method never sets, such as speed and file
        // extension.
        Book book = queryBook(bookDetailBean.getBook_id());
        if (book == null) {
            book = new Book();
        }
        book.setBookId(bookDetailBean.getBook_id());
        if (!TextUtils.isEmpty(bookDetailBean.getTitle())) {
            book.setTitle(bookDetailBean.getTitle());
        }
        String coverUrl = bookDetailBean.getCover();
        if (!TextUtils.isEmpty(coverUrl)) {
            book.setCover(coverUrl);
        }
        String author = bookDetailBean.getAuthor();
        if (!TextUtils.isEmpty(author)) {
            book.setAuthor(author);
        }
        if (bookDetailBean.getBook() != null && !TextUtils.isEmpty(bookDetailBean.getBook().getLang()))
            book.setLang(bookDetailBean.getBook().getLang());
        String complete_status = bookDetailBean.getComplete_status();
        if (!TextUtils.isEmpty(complete_status)) {
            book.setSerialStatus(complete_status);
        }
        String category = bookDetailBean.getCategory();
        if (!TextUtils.isEmpty(category)) {
            book.setCategory(category);
        }
        String description = bookDetailBean.getDescription();
        if (!TextUtils.isEmpty(description)) {
            book.setIntro(description);
        }
        String copyright = bookDetailBean.getCopyright();
        if (!TextUtils.isEmpty(copyright)) {
            book.setCopyright(copyright);
        }
        String browser_copyright = bookDetailBean.getBrowser_copyright();
        if (!TextUtils.isEmpty(browser_copyright)) {
            book.setBrowserCopyright(browser_copyright);
        }
        if (bookDetailBean.getBan_status() != 0) {
            book.setBanStatus(String.valueOf(bookDetailBean.getBan_status()));
        }
        saveBook(book);
    }

    /**
     * Returns null for an empty id or when no row exists. The stored cover becomes both the bean
     * cover and the original image, and the separate coverUrl column becomes the thumbnail. The
     * ban status string is turned back into a number through LongParser.
     */
    public static BookDetailBean loadBookDetail(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        Book book = queryBook(bookId);
        if (book == null) {
            return null;
        }
        BookDetailBean bean = new BookDetailBean();
        bean.setBook_id(book.getBookId());
        bean.setTitle(book.getTitle());
        bean.setCover(book.getCover());
        CoverImageBean imageBean = new CoverImageBean();
        imageBean.setOriginal(book.getCover());
        imageBean.setThumbnail(book.getCoverUrl());
        bean.setCoverImage(imageBean);
        bean.setAuthor(book.getAuthor());
        bean.setDescription(book.getIntro());
        bean.setCategory(book.getCategory());
        bean.setCopyright(book.getCopyright());
        bean.setBrowser_copyright(book.getBrowserCopyright());
        bean.setBan_status(LongParser.parse(book.getBanStatus()));
        BookDetailBean.BookBean bookBean = new BookDetailBean.BookBean();
        bookBean.setLang(book.getLang());
        bean.setBook(bookBean);
        return bean;
    }

    public static void saveBook(Book book) {
        try {
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return;
            }
            daoSession.getBookDao().insertOrReplace(book);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    @Nullable
    public static Book queryBook(String bookId) {
        try {
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return null;
            }
            // Only the first row with this book id is returned. A null session, no match or any
            // thrown error all yield null.
            List<Book> books = daoSession.getBookDao().queryBuilder().where(BookEntityDao.Properties.BookId.eq(bookId)).list();
            if (books != null && !books.isEmpty()) {
                return books.get(0);
            }
            return null;
        } catch (Throwable e) {
            Logger.error(e);
            return null;
        }
    }

    public static void saveBooks(List<Book> books) {
        try {
            DaoSession daoSession = DatabaseManager.getInstance().getSession();
            if (daoSession == null) {
                return;
            }
            // The whole list goes through one insertOrReplaceInTx call, so the rows are written
            // together rather than in one transaction per book.
            daoSession.getBookDao().insertOrReplaceInTx(books);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}
