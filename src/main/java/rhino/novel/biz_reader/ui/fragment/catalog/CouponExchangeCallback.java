/*
 * Handles the server's reply to a coupon exchange for one catalog row. A non-null reply sets the
 * row to status 2 and shows the balance returned in the reply. It then asks the ReaderPresenter to
 * fetch the chapter content, and ContentDownloadCallback finishes the row. A failure puts the row
 * back to status 1.
 */
package rhino.novel.biz_reader.ui.fragment.catalog;

import com.selbevia.midunovel.common.mvp.presenter.PresenterProviders;
import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.net.error.ApiObserver;
import app.reader.lifecycle.ReaderPresenter;

import rhino.novel.biz_reader.api.beans.ChapterBean;
import rhino.novel.biz_reader.api.beans.CouponNotifyBean;

public class CouponExchangeCallback extends ApiObserver<CouponNotifyBean> {

    public final BookCatalogFragment fragment;
    public final ChapterBean bean;
    public final int position;

    public CouponExchangeCallback(BookCatalogFragment fragment, BaseView baseView, ChapterBean bean, int position) {
        super(baseView);
        this.fragment = fragment;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onSuccess(CouponNotifyBean value) {
        // A null reply leaves both the row status and the balance untouched.
        if (value == null) {
            return;
        }

        BookCatalogFragment.updateChapterStatus(fragment, bean, 2, position);
        BookCatalogFragment.setCouponCount(fragment, value.getAmount());
        ReaderPresenter presenter = PresenterProviders.getPresenter(BookCatalogFragment.getReaderViewOf(fragment), ReaderPresenter.class);
        // Without a presenter the row stays at status 2 and no content is fetched.
        if (presenter != null) {
            presenter.fetchChapterContent(bean, new ContentDownloadCallback(this));
        }
    }

    @Override
    public boolean onFail(Throwable throwable) {
        BookCatalogFragment.updateChapterStatus(fragment, bean, 1, position);
        return false;
    }
}
