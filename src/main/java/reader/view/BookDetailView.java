/*
 * Page lifecycle component that holds a book's detail and info, looks a detail up by book id,
 * reports whether the book is Chinese, and declares a listener for loaded book info.
 */
package reader.view;

import androidx.annotation.MainThread;

import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.book.bean.BookInfoBean;

import reader.page.PageLifecycle;

public interface BookDetailView extends PageLifecycle {

    void setBookDetail(BookDetailBean detail);

    BookDetailBean findBookDetail(String bookId);

    boolean isChineseBook();

    BookInfoBean getBookInfo();

    BookDetailBean getBookDetail();

    interface BookDetailListener {
        /**
         * The MainThread annotation requires this to be called on the main thread.
         */
        @MainThread
        void onBookInfoLoaded(BookInfoBean info);
    }
}
