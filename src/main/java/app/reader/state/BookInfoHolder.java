/*
 * Holds a book's info bean next to a ready flag. The two are set independently, so storing a bean
 * does not mark the holder ready.
 */
package app.reader.state;

import novel.rhino.service.book.bean.BookInfoBean;

/**
 * 书籍基础信息--Holder类
 */
public class BookInfoHolder {

    public boolean ready;
    public BookInfoBean bookInfo;

    public void setBookInfo(BookInfoBean bookInfo) {
        this.bookInfo = bookInfo;
    }

    public boolean isReady() {
        return ready;
    }

    public BookInfoBean getBookInfo() {
        return bookInfo;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
