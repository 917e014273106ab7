/*
 * Performs the chapter cache write inside the pipeline that CacheSaveObserver subscribes to. It
 * saves the content under the fetched chapter's update time, then emits one item whose value is
 * never read, so that onSuccess fires.
 */
package app.reader.lifecycle;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import novel.rhino.service.book.bean.ChapterContentBean;

public class CacheWriteSubscriber implements ObservableOnSubscribe<Object> {

    public final ChapterFetchObserver outer;

    public final ChapterContentBean data;

    public CacheWriteSubscriber(ChapterFetchObserver outer, ChapterContentBean data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        ReaderPresenter.saveChapterCacheFor(outer.presenter, data, outer.chapter.getUpdateAt());
        emitter.onNext("");
        emitter.onComplete();
    }

}
