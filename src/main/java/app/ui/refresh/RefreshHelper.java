/*
 * Connects a refresh list presenter to a paging presenter so that user gestures drive paging.
 * createPager builds a SimpleRefreshPresenter, which uses the one converter for both refresh and
 * load-more items. It wraps that presenter in a SimplePagingPresenter over the load source, wires
 * the listeners and returns the pager. bindListeners can also be called on its own with any paging
 * presenter and refresh presenter.
 */
package app.ui.refresh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.paging.core.PagingPresenterBase;
import app.paging.core.SimplePagingPresenter;
import app.paging.loadmore.LoadMoreView;
import app.paging.presenter.ItemConverter;
import app.paging.refresh.RefreshView;
import app.paging.source.LoadSource;

/**
 * 下拉刷新&分页的助手类，自动将RefreshPresenter、LoadMoreView、Paging串联
 */
public class RefreshHelper {



    public static <T>@NonNull SimplePagingPresenter<T> createPager(@NonNull RecyclerView rv,
                                                                   @NonNull SmartRefreshLayout refreshLayout,
                                                                   boolean loadEnable,
                                                                   @NonNull ItemConverter<T> converter,
                                                                   @NonNull LoadSource<T> loadSource) {
        SimpleRefreshPresenter<T> presenter = new SimpleRefreshPresenter<>(rv,refreshLayout,converter);
        SimplePagingPresenter<T> pager = new SimplePagingPresenter<>(presenter, loadSource);
        bindListeners(pager, presenter, loadEnable);
        return pager;
    }


    public static void bindListeners(@NonNull final PagingPresenterBase pager,
                                     @NonNull final RefreshRecyclerPresenter presenter,
                                     boolean loadEnable) {


        presenter.setRetryListener(new RefreshRecyclerPresenter.RetryListener() {
            @Override
            public void onRetry(View v) {
                pager.refresh();
            }
        });

        // This replaces the listener on the underlying SmartRefreshLayout; a listener given to
        // RefreshLayoutWrapper's constructor still runs after this one.
        presenter.getRefreshView().setOnRefreshListener(new RefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                pager.retry();
            }
        });

        // loadEnable only switches the load-more view; the load-more listener below is attached
        // either way.
        presenter.getLoadMoreView().setLoadMoreEnabled(loadEnable);

        presenter.getLoadMoreView().setOnLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                pager.loadMore();
            }
        });
    }

}
