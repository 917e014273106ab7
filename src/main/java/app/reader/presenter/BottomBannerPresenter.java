/*
 * Controls the bottom banner. It creates a BottomBannerAdLoader over the banner container and
 * shows or hides that container as BookCacheView reports a book downloaded or deleted. On each
 * visibility change it decides whether to refresh. The cache listener is added in onReaderAttached
 * and removed in detachView, and both steps are skipped while readerContext is null.
 * lastRefreshTime limits refreshes to every tenth load or one per elapsed interval.
 */
package app.reader.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.mvp.view.CountingPresenter;
import app.mvp.view.PageView;
import app.reader.advert.BottomBannerAdLoader;
import app.session.ReaderContext;
import reader.view.BookCacheView;

/**
 * 底部的Banner广告位
 */
public class BottomBannerPresenter extends CountingPresenter<PageView, BottomBannerAdLoader> {

    /**
     * INVISIBLE, unlike GONE, keeps the banner's space in the layout, so the reader area does not
     * shift.
     */
    public BookCacheView.BookCacheListener visibilityListener = new BookCacheView.BookCacheListener() {
        @Override
        public void onBookDownloaded(String bookId) {
            getBannerContainer(BottomBannerPresenter.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onBookDeleted(String bookId) {
            getBannerContainer(BottomBannerPresenter.this).setVisibility(View.INVISIBLE);
        }
    };
    public RelativeLayout bannerContainer;
    /**
     * Epoch milliseconds of the last refresh; it starts at 0, so the first expiry check always
     * refreshes.
     */
    public long lastRefreshTime;

    public BottomBannerPresenter(BaseView baseView, RelativeLayout bannerContainer) {
        super(baseView);
        this.bannerContainer = bannerContainer;
    }

    public static RelativeLayout getBannerContainer(BottomBannerPresenter presenter) {
        return presenter.bannerContainer;
    }

    @Override
    public void detachView() {
        super.detachView();

        ReaderContext readerContext = this.readerContext;
        if (readerContext == null) {
            return;
        }

        readerContext.getComponent(BookCacheView.class).removeListener(visibilityListener);
    }

    public final void refreshBanner() {
        // Refreshes when loadCount is a multiple of 10, such as 0, 10 or 20 but not 7, and records
        // the time so refreshIfExpired then waits a full interval.
        if (loadCount % 10 == 0) {
            // 每10页，强制刷新一次
            lastRefreshTime = System.currentTimeMillis();
            refresh();
        }
    }

    public final void refreshIfExpired() {
        long interval = getRefreshInterval();

        // A non-positive interval falls back to 30 s. Example: last refresh at 100000 ms and now
        // at 120000 ms gives 20000 < 30000, so no refresh happens.
        if (System.currentTimeMillis() - lastRefreshTime < (interval <= 0 ? 30 * 1000 : interval)) {
            return;
        }

        lastRefreshTime = System.currentTimeMillis();
        refresh();
    }

    @Override
    public PageView createPageView() {
        return new BottomBannerHolder(getPage(), getContext(), getInflater());
    }

    @Override
    public void onReaderAttached(ReaderContext readerContext) {
        super.onReaderAttached(readerContext);

        // Checked after super; if readerContext is still null, no listener is added.
        ReaderContext pageListener = this.readerContext;
        if (pageListener == null) {
            return;
        }

        pageListener.getComponent(BookCacheView.class).addListener(visibilityListener);
    }

    @Override
    public BottomBannerAdLoader createPage() {
        // The cast requires getContext() to return an Activity; any other context throws
        // ClassCastException.
        Activity activity = (Activity) getContext();
        return new BottomBannerAdLoader(activity, bannerContainer, modelBinder);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);

        // shouldRefreshNow returns false, so every visibility change goes through the time-based
        // check.
        if (shouldRefreshNow()) {
            refreshBanner();
        } else {
            refreshIfExpired();
        }
    }

    public final long getRefreshInterval() {
        return 30 * 1000;
    }

    public final boolean shouldRefreshNow() {
        return false;
    }

    public final void refresh() {
    }
}
