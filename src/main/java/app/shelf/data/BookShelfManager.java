/*
 * Stores and reads the current account's bookshelf through the DataSourceService component. The
 * wrapper methods key each operation by the account's user id turned into a string. Saving
 * replaces the whole shelf: it clears the stored entries, then writes the given books in reversed
 * order. Removal deletes books one at a time by hash id, and the count is taken by loading the
 * full shelf. A single shared instance is reached through getInstance.
 */
package app.shelf.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.component.ComponentLocator;
import novel.rhino.service.account.AccountService;
import novel.rhino.service.book.bean.BookInfoBean;
import novel.rhino.service.book.bean.BookShelfBean;
import novel.rhino.service.datasource.DataSourceService;

public class BookShelfManager {

    /**
     * Clears before the empty check, so passing null or an empty list still wipes the shelf. The
     * copy leaves the caller's list in its original order; for example, [A, B, C] is stored as [C,
     * B, A].
     */
    public void saveBooks(List<BookShelfBean> bookShelfBean) {
        // 清除内容
        clearBooks();

        if (bookShelfBean == null || bookShelfBean.isEmpty()) {
            return;
        }

        // 倒序后保存
        List<BookShelfBean> reserved = new ArrayList<>(bookShelfBean);
        Collections.reverse(reserved);

        replaceBooks(reserved);
    }

    public List<BookShelfBean> loadBooks() {
        String userKey = getUserKey();
        return queryBooks(userKey);
    }

    public void replaceBooks(List<BookShelfBean> list) {
        insertBooks(getUserKey(), list);
    }

    /**
     * Prefixing with an empty string turns whatever getUserId returns into the String key that the
     * data source methods take.
     */
    public String getUserKey() {
        return "" + ComponentLocator
                .getInstance()
                .getComponent(AccountService.class)
                .getUserId();
    }

    public void removeBooks(List<BookShelfBean> removedList) {
        String id = getUserKey();
        deleteBooks(id, removedList);
    }

    /**
     * Loads the whole shelf for the current user just to count it; a null result counts as 0.
     */
    public long getBookCount() {
        List<BookShelfBean> list = loadBooks();
        return list == null ? 0 : list.size();
    }

    /**
     * 插入的图书
     */
    public void insertBooks(String id, List<BookShelfBean> list) {
        ComponentLocator
                .getInstance()
                .getComponent(DataSourceService.class)
                .saveShelf(id, list);
    }

    public void clearBooks() {
        ComponentLocator
                .getInstance()
                .getComponent(DataSourceService.class)
                .clearShelf(getUserKey());
    }

    public List<BookShelfBean> queryBooks(String id) {
        return ComponentLocator
                .getInstance()
                .getComponent(DataSourceService.class)
                .queryBookShelf(id);
    }

    /**
     * 删除的图书
     */
    public void deleteBooks(String id, List<BookShelfBean> list) {

        if (list == null || list.isEmpty()) {
            return;
        }

        // Iterating as BookInfoBean compiles because BookShelfBean is a BookInfoBean. Each book
        // gets its own removeFromShelf call, keyed by its hash id.
        for (BookInfoBean bookInfoBean : list) {
            ComponentLocator
                    .getInstance()
                    .getComponent(DataSourceService.class)
                    .removeFromShelf(id, bookInfoBean.getHash_id());
        }
    }

    public BookShelfManager() {
    }

    /**
     * Holds the eagerly created shared instance; the outer getInstance delegates here.
     */
    public static class InstanceHolder {
        public static BookShelfManager INSTANCE = new BookShelfManager();

        public static BookShelfManager getInstance() {
            return INSTANCE;
        }
    }

    public static BookShelfManager getInstance() {
        return InstanceHolder.getInstance();
    }
}
