/*
 * Implements BookService, registered with ARouter under "/book/service", by forwarding each call
 * to BookDetailRepository or ReadRecordRepository and returning their results unchanged. It holds
 * no state and init does nothing, so the calls need no set-up order here.
 */
package com.selbevia.midunovel.book;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbevia.midunovel.common.api.beans.ApiResult;

import book.repository.BookDetailRepository;
import book.repository.ReadRecordRepository;

import io.reactivex.Observable;
import novel.rhino.service.book.BookService;
import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.datasource.bean.LocalReadRecord;
import novel.rhino.service.readerrecord.bean.ReadRecordBean;

@Route(path = "/book/service")
public class BookServiceImpl implements BookService {

    @Override
    public void init(Context context) {
    }

    @Override
    public Observable<ApiResult<BookDetailBean>> loadBookDetail(String bookId, String chapterId, boolean refresh) {
        // Goes through the repository's singleton instance; refresh is passed through exactly as
        // given.
        return BookDetailRepository.getInstance().getBookDetail(bookId, chapterId,refresh);
    }

    @Override
    public LocalReadRecord getLocalReadRecord(String bookId) {
        return ReadRecordRepository.getLocalReadRecord(bookId);
    }

    @Override
    public Observable<ReadRecordBean> getReadRecord(String bookId) {
        return ReadRecordRepository.getReadRecords(bookId);
    }

    @Override
    public void saveReadProgress(String bookId, String fileExt, String title, String chapterId, int chapterIndex, int chapterProgress, int totalProgress) {
        // The fileExt argument is not forwarded; the literal "txt" is passed in its place whatever
        // the caller supplies.
        ReadRecordRepository.saveReadRecord(bookId, "txt", chapterId, title, chapterIndex, chapterProgress, totalProgress);
    }

}
