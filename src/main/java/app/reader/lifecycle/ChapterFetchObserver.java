/*
 * Turns the server result for one chapter's content into a call on a ChapterLoadListener. A result
 * whose data has status "1" and non-empty text is first written to the chapter cache through
 * CacheWriteSubscriber, and CacheSaveObserver then reports it as loaded. Every other result, and
 * any stream failure while a view exists, goes to onLoadError. The presenter, listener and chapter
 * fields are public so those two helpers can reach them.
 */
package app.reader.lifecycle;

import android.text.TextUtils;

import com.selbevia.midunovel.common.api.beans.ApiResult;
import com.selbevia.midunovel.common.api.exception.ApiException;
import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.net.error.ApiObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import novel.rhino.service.book.bean.ChapterContentBean;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.api.beans.ChapterBean;

public class ChapterFetchObserver extends ApiObserver<ApiResult<ChapterContentBean>> {

    public final ReaderPresenter presenter;

    public final ChapterLoadListener listener;

    public final ChapterBean chapter;

    public ChapterFetchObserver(ReaderPresenter presenter, BaseView baseView,
                                ChapterLoadListener listener,
                                ChapterBean bean) {
        super(baseView);
        this.presenter = presenter;
        this.listener = listener;
        this.chapter = bean;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onSuccess(ApiResult<ChapterContentBean> chapterContentBeanApiResult) {
        // Without a view the result is discarded, and neither the dialog nor the listener is
        // touched.
        if (presenter.getView() == null) {
            return;
        }

        presenter.getView().hideLoadingDialog();

        int chapterErrorCode = chapterContentBeanApiResult.getCode();
        String chapterErrorMessage = chapterContentBeanApiResult.getMessage();
        ChapterContentBean data = chapterContentBeanApiResult.getData();
        String chapterMessage = data != null ? data.getMessage() : null;

        // This code is checked before the data, so it is reported with the envelope's message even
        // when data is present.
        if (chapterErrorCode == -126) {
            listener.onLoadError(chapterErrorCode, chapterErrorMessage);
            return;
        }

        // If data is null and the code is not -126, the result's own message is reported.
        if (data != null) {
            String status = data.getStatus();
            // Switching on a null String would throw NullPointerException, so null becomes an
            // empty string and falls to the default branch.
            if (status == null) {
                status = "";
            }
            switch (status) {
                case "1":
                    if (TextUtils.isEmpty(data.getText())) {
                        listener.onLoadError(chapterErrorCode, "内容获取失败，请稍后重试");
                    } else {
                        // The cache write runs on the IO scheduler and its outcome returns on the
                        // main thread, where CacheSaveObserver calls onChapterLoaded or
                        // onLoadError with this result code.
                        Observable.create(new CacheWriteSubscriber(this, data))
                                .compose(RxJavaUtils.ioToMainTransformer())
                                .subscribe(new CacheSaveObserver(this, presenter.getView(), data, chapterErrorCode));
                    }
                    break;

                default:
                    // The message here comes from the chapter data, not from the result envelope.
                    listener.onLoadError(chapterErrorCode, chapterMessage);
                    break;
            }
        } else {
            listener.onLoadError(chapterErrorCode, chapterErrorMessage);
        }
    }

    @Override
    public boolean onFail(Throwable e) {
        if (presenter.getView() == null) {
            return false;
        }

        if (e instanceof ApiException) {
            // The listener always gets code -1 and the book_content_error string, and the loading
            // dialog is hidden afterwards.
            listener.onLoadError(-1, presenter.getView().getHostContext().getString(R.string.book_content_error));
        } else {
            listener.onLoadError(-1, presenter.getView().getHostContext().getString(R.string.book_content_error));
        }
        presenter.getView().hideLoadingDialog();
        return true;
    }


}
