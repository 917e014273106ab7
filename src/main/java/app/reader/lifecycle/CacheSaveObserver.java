/*
 * Finishes a chapter load once its content has gone through the local cache write off the main
 * thread. A successful write reports the content to the fetch observer's listener as loaded. A
 * failed write reports the original result code with a retry message.
 */
package app.reader.lifecycle;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.net.error.ApiObserver;

import novel.rhino.service.book.bean.ChapterContentBean;

public class CacheSaveObserver extends ApiObserver<Object> {
    public final ChapterFetchObserver outer;

    public final int code;

    public final ChapterContentBean data;

    public CacheSaveObserver(ChapterFetchObserver outer, BaseView baseView, ChapterContentBean data, int code) {
        super(baseView);
        this.outer = outer;
        this.data = data;
        this.code = code;
    }

    @Override
    public void onSuccess(Object o) {
        if (outer.presenter.getView() == null) {
            return;
        }

        outer.listener.onChapterLoaded(data);
    }

    @Override
    public boolean onFail(Throwable throwable) {
        // Unlike onSuccess, this reports even when the presenter has no view.
        outer.listener.onLoadError(code, "缓存章节失败，请稍后重试");
        return false;
    }
}
