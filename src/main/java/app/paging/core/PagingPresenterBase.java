/*
 * Drives paged loading. refresh and retry request the first page from the refresh source, and
 * loadMore requests the next page from the load-more source. Every outcome goes to a
 * PresenterCallback, which does all UI work. The shared page and offset fields hold the last
 * accepted position: refresh resets them at once, retry resets them when it completes, and
 * loadMore advances them only when the callback accepts the page. Each request is wrapped in
 * SafeObserver, so a delegate sees at most one terminal event and no values after it.
 */
package app.paging.core;

import androidx.annotation.NonNull;

import app.paging.presenter.PresenterCallback;
import app.paging.source.LoadObserver;
import app.paging.source.LoadSource;

/**
 * 基础分页逻辑,处理业务逻辑（返回结果的处理交给外部）
 *
 * @param <R> 首次加载或刷新返回的结果类型
 * @param <L> 分页加载返回的结果类型
 */
public class PagingPresenterBase<R,L> {

    //刷新 和 加载更多 的数据源
    public LoadSource<R> refreshSource;
    public LoadSource<L> loadMoreSource;

    //首次加载时 传到load中的page参数
    public final int startPage;
    //分页加载的数量
    public final int pageSize;

    @NonNull
    public PresenterCallback<R,L> presenter;

    /**
     * Position of the last accepted page, and the item index where it starts; with startPage 0 and
     * pageSize 20, one accepted loadMore leaves page 1 and offset 20.
     */
    public int page,offset;

    /**
     * Defaults: the first page is numbered 0 and each page holds 20 items.
     */
    public PagingPresenterBase(@NonNull PresenterCallback<R,L> presenter, @NonNull LoadSource<R> refresh,@NonNull LoadSource<L> load) {
        this(presenter, refresh, load, 0, 20);
    }

    public PagingPresenterBase(@NonNull PresenterCallback<R,L> presenter, @NonNull LoadSource<R> refresh, @NonNull LoadSource<L> load, int startPage, int pageSize) {
        this.presenter = presenter;
        this.refreshSource = refresh;
        this.loadMoreSource = load;
        this.startPage = startPage;
        this.pageSize = pageSize;
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // Cancels in-flight requests on both sources before starting over.
        disposeRefresh();
        disposeLoadMore();
        presenter.onRefreshing(false);
        presenter.onEmpty();//显示 loadingCell
        final int firstPage = startPage;
        final int offset = 0;
        final int size = this.pageSize;
        // The position resets before the request runs, even if it later fails, so the next
        // loadMore asks for startPage + 1.
        this.page = firstPage;
        this.offset = offset;
        presenter.onLoadMoreStart();

        // end is offset + size, so with the defaults the first request spans 0 to 20.
        refreshSource.load(firstPage,pageSize,offset,offset+size,new SafeObserver<>(new LoadObserver<R>() {
            @Override
            public void onNext(@NonNull R r) {
                presenter.onResult(r);
            }

            @Override
            public void onError(Throwable e) {
                // An error runs the same finishing steps as completion, after the error is
                // reported.
                presenter.onLoadError(e);
                presenter.onRefreshing(true);
                presenter.onLoadMoreFinished();
            }

            @Override
            public void onComplete() {
                presenter.onRefreshing(true);
                presenter.onLoadMoreFinished();
            }
        }));
    }

    /**
     * 重试首次加载
     */
    public void retry() {
        // Unlike refresh, retry does not call onEmpty, so the current rows stay, and the position
        // is recorded only on completion; a failed retry keeps the old page and offset.
        final int firstPage = this.startPage;
        final int offset = 0;
        final int size = this.pageSize;

        presenter.onLoadMoreStart();
        disposeRefresh();
        disposeLoadMore();

        refreshSource.load(firstPage,pageSize,offset,offset+size,new SafeObserver<>(new LoadObserver<R>() {
            @Override
            public void onNext(@NonNull R r) {
                presenter.onResult(r);
            }

            @Override
            public void onComplete() {
                PagingPresenterBase.this.page = firstPage;
                PagingPresenterBase.this.offset = offset;
                // Completion goes to onRefreshFinished rather than the
                // onRefreshing/onLoadMoreFinished pair that refresh uses.
                presenter.onRefreshFinished();
            }

            @Override
            public void onError(Throwable e) {
                presenter.onLoadError(e);
            }
        }));
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        disposeLoadMore();
        // Asks for one page past the last accepted one; after page 1 at offset 20 with size 20,
        // that is page 2 at offset 40, ending at 60.
        final int page = this.page +1;
        final int offset = this.offset + this.pageSize;
        final int pageSize = this.pageSize;

        loadMoreSource.load(page,pageSize,offset,offset+pageSize,new SafeObserver<>(new LoadObserver<L>() {
            @Override
            public void onNext(@NonNull L l) {
                // Advances only if the callback accepts the result; BaseListPresenter rejects an
                // empty page, so the next loadMore asks for the same page again.
                if (presenter.onLoadResult(l)) {
                    PagingPresenterBase.this.page = page;
                    PagingPresenterBase.this.offset = offset;
                }
            }

            @Override
            public void onError(Throwable e) {
                presenter.onFailure(e);
            }

            // Nothing to finish here; only errors reach the callback, through onFailure.
            @Override
            public void onComplete() {

            }
        }));
    }

    public void disposeLoadMore() {
        loadMoreSource.dispose();
    }

    public void disposeRefresh() {
        refreshSource.dispose();
    }

    public PresenterCallback getPresenter() {
        return presenter;
    }

    /**
     * Latches the first onError or onComplete and drops every later event, including onNext; a
     * null delegate absorbs all events.
     */
    public static class SafeObserver<T> implements LoadObserver<T>{

        public boolean errored;
        public boolean completed;
        public LoadObserver<T> delegate;

        public SafeObserver(LoadObserver<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onNext(@NonNull T t) {
            if(!errored && !completed && delegate != null){
                delegate.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if(!completed && !errored){
                this.errored = true;
                if(delegate != null)
                    delegate.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if(!errored && !completed){
                this.completed = true;
                if(delegate != null)
                    delegate.onComplete();
            }
        }
    }
}
