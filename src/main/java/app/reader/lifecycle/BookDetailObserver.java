/*
 * Loads the fresh book detail in the background after the presenter has already shown a stored
 * copy. On success it writes the detail into the repository's BookDetailView and passes it to the
 * reader view. On failure it logs the step and may ask the view to exit. When the presenter no
 * longer has a view, both callbacks stop without touching the view.
 */
package app.reader.lifecycle;

import com.selbevia.midunovel.common.api.exception.ApiException;
import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.net.error.ApiObserver;

import io.reactivex.disposables.Disposable;

import reader.view.BookDetailView;

import novel.rhino.service.book.bean.BookDetailBean;

public class BookDetailObserver extends ApiObserver<BookDetailBean> {
    public final ReaderPresenter presenter;

    public BookDetailObserver(ReaderPresenter presenter, BaseView baseView) {
        super(baseView);
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onSuccess(BookDetailBean bookDetailBean) {
        // With no view the reader screen is gone, so the detail is neither stored nor shown.
        if (presenter.getView() == null) {
            return;
        }

        ReaderPresenter.logStep(presenter, "step1-1-1: load detail and update");
        // 缓存信息， 更新本地信息
        ReaderPresenter.getRepository(presenter).getComponent(BookDetailView.class).setBookDetail(bookDetailBean);
        presenter.getView().onBookDetailLoaded(bookDetailBean);
    }

    @Override
    public boolean onFail(Throwable e) {
        ReaderPresenter.logStep(presenter, "step1-1-1: load detail failed" + e.toString());
        if (presenter.getView() == null) {
            return false;
        }

        // Among failures, only ApiException code 30006 reaches the view, through exitWithMessage
        // with the server message. Other failures stay silent because the local detail is already
        // on screen.
        if (e instanceof ApiException) {
            int code = ((ApiException) e).getCode();
            switch (code) {
                case 30006: {
                    presenter.getView().exitWithMessage(e.getMessage());
                    break;
                }
                default:
                    break;
            }
        }

        return false;
    }
}
