/*
 * ARouter provider contract for reading progress and book data. Progress is saved and the local
 * record read synchronously, while remote reading history and book details arrive as RxJava
 * Observables.
 */
package novel.rhino.service.book;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.selbevia.midunovel.common.api.beans.ApiResult;

import io.reactivex.Observable;

import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.datasource.bean.LocalReadRecord;
import novel.rhino.service.readerrecord.bean.ReadRecordBean;

public interface BookService extends IProvider {

    void saveReadProgress(String bookId, String fileExt, String title,String chapterId, int chapterNo, int chapterOffset,  int interval);

    LocalReadRecord getLocalReadRecord(String bookId);

    Observable<ReadRecordBean> getReadRecord(String page);

    Observable<ApiResult<BookDetailBean>> loadBookDetail(String bookId, String default_chapter, boolean is_private);
}
