/*
 * Bridges shelf and book-info beans from the service layer to two local tables: Book for book
 * metadata and BookShelf for each user's shelf entry. The save methods split each bean into both
 * entities, reusing any stored row so fields the bean does not set persist. They write through
 * BookShelfDbHelper and BookEntityHelper. loadShelfBeans joins each shelf row to its Book row to
 * rebuild the beans. Every shelf write gets a fresh update stamp from BookShelfDbHelper, and that
 * stamp decides the order loadShelfBeans returns.
 */
package app.data.helper;

import android.text.TextUtils;

import app.db.entity.Book;
import app.db.entity.BookShelf;
import app.util.Logger;
import app.util.LongParser;

import java.util.ArrayList;
import java.util.List;

import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.book.bean.BookInfoBean;
import novel.rhino.service.book.bean.BookShelfBean;
import novel.rhino.service.book.bean.CategoryBean;
import novel.rhino.service.book.bean.CoverImageBean;

public class BookShelfHelper {

    /**
     * Only entries whose data_type is "1" or empty are stored, and all others are dropped without
     * notice. Unlike saveBookInfo, this copies bean fields onto the Book unconditionally, so a
     * null author or name replaces the stored one. Only a null category is skipped.
     */
    public static void saveShelfBeans(String userId, List<BookShelfBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<Book> books = new ArrayList<>();
        List<BookShelf> bookShelves = new ArrayList<>();
        for (BookShelfBean value : list) {
            String type = value.getData_type();
            if ("1".equals(type) || TextUtils.isEmpty(type)) {
                String hashId = value.getHash_id();
                Book book = BookEntityHelper.queryBook(hashId);
                if (book == null) {
                    book = new Book();
                }
                book.setBookId(hashId);
                book.setIntro(value.getDescriptionOriginal());
                book.setSerialStatus(value.getEnd_status());
                book.setAuthor(value.getAuthor());
                book.setCover(value.getCover());
                book.setTitle(value.getName());
                if (value.getCategory() != null) {
                    book.setCategory(value.getCategory().getMeta_name());
                }
                book.setSpeed(value.getSpeed());
                book.setFileExt(value.getFileExt());
                // The single cover string fills the Book cover, the coverUrl that loads back as
                // the thumbnail, and the shelf row's cover and thumbnail.
                book.setCoverUrl(value.getCover());
                book.setLang(value.getLang());
                // The ban status is kept as text on the Book, and also on the shelf row through
                // setStatus, which is where loadShelfBeans reads it back.
                book.setBanStatus(String.valueOf(value.getBan_status()));
                books.add(book);

                // The lookup is scoped to this user, so the same book on another user's shelf
                // keeps its own row.
                BookShelf shelfItem = BookShelfDbHelper.queryShelfItem(userId, hashId);
                if (shelfItem == null) {
                    shelfItem = new BookShelf();
                }
                shelfItem.setSourceUrl(value.getSource());
                shelfItem.setBookId(hashId);
                shelfItem.setUserId(userId);

                shelfItem.setTag(value.getLabel());
                shelfItem.setLikeStatus(value.getLikeStatus());
                shelfItem.setCover(value.getCover());
                shelfItem.setThumbnail(value.getCover());
                shelfItem.setFileExt(value.getFileExt());

                shelfItem.setSpeedRate(value.getSpeed_rate());
                shelfItem.setUrgeMore(value.getUrge_more());
                shelfItem.setStatus(String.valueOf(value.getBan_status()));
                shelfItem.setUpdateSpeed(value.getUpdate_speed());

                bookShelves.add(shelfItem);
            }
        }
        // Shelf rows are written before books, each in its own transaction. Both helpers log and
        // swallow their errors, so a failed book write leaves the shelf rows saved.
        BookShelfDbHelper.saveShelfItems(bookShelves);
        BookEntityHelper.saveBooks(books);
    }

    /**
     * Returns null, not an empty list, when the user has no shelf rows. Shelf rows without a
     * matching Book are skipped, so the result may still be empty. Order follows queryShelfItems,
     * newest stamp first.
     */
    public static List<BookShelfBean> loadShelfBeans(String userId) {
        List<BookShelf> shelfItems = BookShelfDbHelper.queryShelfItems(userId);
        if (shelfItems == null || shelfItems.isEmpty()) {
            return null;
        }
        List<BookShelfBean> shelfBeans = new ArrayList<>();
        for (BookShelf bookShelf : shelfItems) {
            // Makes one queryBook call per shelf row, so load cost grows with the size of the
            // shelf.
            Book book = BookEntityHelper.queryBook(bookShelf.getBookId());
            if (book == null) {
                continue;
            }
            BookShelfBean bean = new BookShelfBean();
            bean.setAuthor(book.getAuthor());
            bean.setHash_id(book.getBookId());
            bean.setCover(book.getCover());
            CoverImageBean coverImageBean = new CoverImageBean();
            coverImageBean.setOriginal(book.getCover());
            coverImageBean.setThumbnail(book.getCoverUrl());
            bean.setCoverImage(coverImageBean);
            bean.setBrief(book.getIntro());
            bean.setEnd_status(book.getSerialStatus());
            bean.setName(book.getTitle());
            bean.setSpeed(book.getSpeed());
            // The book's file extension is set first, so it fills in when the shelf row has none.
            if (!TextUtils.isEmpty(book.getFileExt())) {
                bean.setFileExt(book.getFileExt());
            }
            bean.setSpeed_rate(bookShelf.getSpeedRate());
            bean.setUrge_more(bookShelf.getUrgeMore());
            bean.setSource(bookShelf.getSourceUrl());
            bean.setLabel(bookShelf.getTag());
            bean.setLikeStatus(bookShelf.getLikeStatus());
            // 书架项的文件后缀优先
            if (!TextUtils.isEmpty(bookShelf.getFileExt())) {
                bean.setFileExt(bookShelf.getFileExt());
            }
            // The ban status comes from the shelf row's status text, not from the Book's banStatus
            // column.
            bean.setBan_status(LongParser.parse(bookShelf.getStatus()));
            bean.setUpdate_speed(bookShelf.getUpdateSpeed());
            shelfBeans.add(bean);
        }
        Logger.log("Test", "========查询所有书架==========" + shelfBeans.size());
        return shelfBeans;
    }

    /**
     * A null bean or an empty hash id writes nothing. The shelf row's cover, thumbnail and file
     * extension are overwritten even when empty. Book fields change only for non-empty values and
     * a non-zero ban status.
     */
    public static void saveBookInfo(String userId, BookInfoBean bookInfoBean) {
        if (bookInfoBean == null) {
            return;
        }
        String hashId = bookInfoBean.getHash_id();
        if (TextUtils.isEmpty(hashId)) {
            return;
        }
        BookShelf shelfItem = BookShelfDbHelper.queryShelfItem(userId, hashId);
        if (shelfItem == null) {
            shelfItem = new BookShelf();
        }
        shelfItem.setUserId(userId);
        shelfItem.setBookId(hashId);
        shelfItem.setCover(bookInfoBean.getCover());
        shelfItem.setThumbnail(bookInfoBean.getCover());
        shelfItem.setFileExt(bookInfoBean.getFileExt());
        // saveShelfItem refreshes the update stamp, so this book moves to the top of the user's
        // shelf order.
        BookShelfDbHelper.saveShelfItem(shelfItem);

        // The Book row is saved separately, after the shelf row. If the book write fails, the
        // shelf row is still stored.
        Book book = BookEntityHelper.queryBook(hashId);
        if (book == null) {
            book = new Book();
        }
        book.setBookId(hashId);
        String complete_status = bookInfoBean.getEnd_status();
        if (!TextUtils.isEmpty(complete_status)) {
            // 完结状态
            book.setSerialStatus(complete_status);
        }
        CategoryBean category = bookInfoBean.getCategory();
        if (category != null && !TextUtils.isEmpty(category.getMeta_name())) {
            // 分类
            book.setCategory(category.getMeta_name());
        }
        String author = bookInfoBean.getAuthor();
        if (!TextUtils.isEmpty(author)) {
            // 作者
            book.setAuthor(author);
        }
        String title = bookInfoBean.getName();
        if (!TextUtils.isEmpty(title)) {
            // 书名
            book.setTitle(title);
        }
        String coverUrl = bookInfoBean.getCover();
        if (!TextUtils.isEmpty(coverUrl)) {
            // book cover
            book.setCover(coverUrl);
        }
        String description = bookInfoBean.getDescriptionOriginal();
        if (!TextUtils.isEmpty(description)) {
            // 描述
            book.setIntro(description);
        }
        if (!TextUtils.isEmpty(bookInfoBean.getFileExt())) {
            // 文件后缀名
            book.setFileExt(bookInfoBean.getFileExt());
        }
        if (!TextUtils.isEmpty(bookInfoBean.getCover())) {
            // small cover
            book.setCoverUrl(bookInfoBean.getCover());
        }
        if (bookInfoBean.getBan_status() != 0) {
            // 书籍封禁状态
            book.setBanStatus(String.valueOf(bookInfoBean.getBan_status()));
        }
        BookEntityHelper.saveBook(book);
    }

    public static void saveBookDetailForShelf(String userId, BookDetailBean bookDetailBean) {
        if (bookDetailBean == null) {
            return;
        }
        String bookId = bookDetailBean.getBook_id();
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        BookShelf shelfItem = BookShelfDbHelper.queryShelfItem(userId, bookId);
        if (shelfItem == null) {
            shelfItem = new BookShelf();
        }
        shelfItem.setUserId(userId);
        shelfItem.setBookId(bookId);
        // Overwritten even when the detail has no cover, unlike the Book cover below.
        shelfItem.setCover(bookDetailBean.getCover());
        BookShelfDbHelper.saveShelfItem(shelfItem);

        Book book = BookEntityHelper.queryBook(bookId);
        if (book == null) {
            book = new Book();
        }
        book.setBookId(bookId);
        String category = bookDetailBean.getCategory();
        if (!TextUtils.isEmpty(category)) {
            book.setCategory(category);
        }
        String author = bookDetailBean.getAuthor();
        if (!TextUtils.isEmpty(author)) {
            book.setAuthor(author);
        }
        String bookName = bookDetailBean.getTitle();
        if (!TextUtils.isEmpty(bookName)) {
            book.setTitle(bookName);
        }
        String cover = bookDetailBean.getCover();
        if (!TextUtils.isEmpty(cover)) {
            book.setCover(cover);
        }
        String description = bookDetailBean.getDescription();
        if (!TextUtils.isEmpty(description)) {
            book.setIntro(description);
        }
        if (!TextUtils.isEmpty(bookDetailBean.getCover())) {
            book.setCoverUrl(bookDetailBean.getCover());
        }
        if (bookDetailBean.getBan_status() != 0) {
            book.setBanStatus(String.valueOf(bookDetailBean.getBan_status()));
        }
        BookEntityHelper.saveBook(book);
    }
}
