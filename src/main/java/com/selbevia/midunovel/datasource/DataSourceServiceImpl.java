package com.selbevia.midunovel.datasource;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import app.data.helper.BookEntityHelper;
import app.data.helper.BookShelfDbHelper;
import app.data.helper.BookShelfHelper;
import app.data.helper.ReadRecordDbHelper;
import app.db.DatabaseManager;
import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.book.bean.BookInfoBean;
import novel.rhino.service.book.bean.BookShelfBean;
import novel.rhino.service.datasource.DataSourceService;
import novel.rhino.service.datasource.bean.LocalReadRecord;

/**
 * The local book database (midu.db) behind DataSourceService: book details, each user's shelf and
 * read records. The database is opened when the service is first looked up.
 */
@Route(path = "/datasource/service")
public class DataSourceServiceImpl implements DataSourceService {

    @Override
    public void init(Context context) {
        DatabaseManager.getInstance().init(context);
    }

    @Override
    public BookDetailBean queryBookDetail(String bookId) {
        return BookEntityHelper.loadBookDetail(bookId);
    }

    @Override
    public List<BookShelfBean> queryBookShelf(String userId) {
        return BookShelfHelper.loadShelfBeans(userId);
    }

    @Override
    public LocalReadRecord findReadRecord(String userId, String bookId) {
        return ReadRecordDbHelper.queryLocalReadRecord(userId, bookId);
    }

    /**
     * Whether the book is on the user's local shelf, as its caller (BookShelfRepository.isCached,
     * behind isInShelf and the menu's add button) asks.
     */
    @Override
    public boolean isOnShelf(String userId, String bookId) {
        return BookShelfDbHelper.queryShelfItem(userId, bookId) != null;
    }

    /**
     * Called with a user id: empties that user's shelf.
     */
    @Override
    public void clearShelf(String userId) {
        BookShelfDbHelper.clearShelf(userId);
    }

    @Override
    public void insertBookDetail(BookDetailBean bookDetailBean) {
        BookEntityHelper.saveBookDetail(bookDetailBean);
    }

    /**
     * Puts the book on the user's local shelf and merges its info into the book row.
     */
    @Override
    public void saveBookInfo(String userId, BookInfoBean bookInfoBean) {
        BookShelfHelper.saveBookInfo(userId, bookInfoBean);
    }

    /**
     * Puts the book on the user's local shelf and merges the detail into the book row.
     */
    @Override
    public void saveBookDetail(String userId, BookDetailBean bookDetailBean) {
        BookShelfHelper.saveBookDetailForShelf(userId, bookDetailBean);
    }

    @Override
    public void saveShelf(String userId, List<BookShelfBean> bookShelfList) {
        BookShelfHelper.saveShelfBeans(userId, bookShelfList);
    }

    @Override
    public void saveReadRecord(String userId, String bookId, String bookFileExt, String chapterId, String chapterTitle,
                               long chapterNo, long startPosition, long endPosition) {
        ReadRecordDbHelper.saveReadProgress(bookId, bookFileExt, userId, chapterTitle, chapterId, chapterNo,
                startPosition, endPosition);
    }

    /**
     * Called with a user id and a book id: takes that book off the user's local shelf.
     */
    @Override
    public void removeFromShelf(String userId, String bookId) {
        BookShelfDbHelper.removeShelfItem(userId, bookId);
    }
}
