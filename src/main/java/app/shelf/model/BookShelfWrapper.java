/*
 * Wraps a single shelf book bean so that shelf lists and cell data can carry it around.
 */
package app.shelf.model;

import novel.rhino.service.book.bean.BookShelfBean;

public class BookShelfWrapper {

    public BookShelfBean book;

    public BookShelfWrapper(BookShelfBean bookShelfBean) {
        this.book = bookShelfBean;
    }

    public BookShelfBean getBook() {
        return book;
    }
}
