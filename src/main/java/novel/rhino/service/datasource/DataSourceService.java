/*
 * Declares an ARouter-provided local store for book details, per-user shelves and reading records.
 * Calls are keyed by userId, plus bookId where a single book is meant.
 */
package novel.rhino.service.datasource;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.book.bean.BookInfoBean;
import novel.rhino.service.book.bean.BookShelfBean;
import novel.rhino.service.datasource.bean.LocalReadRecord;

public interface DataSourceService extends IProvider {

    BookDetailBean queryBookDetail(String bookId);

    List<BookShelfBean> queryBookShelf(String userId);

    LocalReadRecord findReadRecord(String userId, String bookId);

    boolean isOnShelf(String userId, String bookId);

    void clearShelf(String userId);

    void insertBookDetail(BookDetailBean bookDetailBean);

    void saveBookInfo(String userId, BookInfoBean bookInfoBean);

    void saveBookDetail(String userId, BookDetailBean bookDetailBean);

    void saveShelf(String userId, List<BookShelfBean> bookShelfList);

    /**
     * Takes the reading position as separate values, which are the same fields LocalReadRecord
     * carries for a user and book.
     */
    void saveReadRecord(String userId, String bookId, String bookFileExt, String chapterId, String chapterTitle, long chapterNo, long startPosition, long endPosition);

    void removeFromShelf(String userId, String bookId);

}
