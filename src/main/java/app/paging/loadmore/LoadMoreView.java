/*
 * Contract for the load-more footer: presenters set its has-more, no-more and error states and ask
 * it to trigger loading.
 */
package app.paging.loadmore;

public interface LoadMoreView {
    boolean hasMore();
    void triggerLoadMore();
    void showError(Throwable e);
    void setHasMore(boolean hasMore);
    void setLoadMoreEnabled(boolean enabled);
    void reset();
    void setOnLoadMoreListener(LoadMoreListener listener);
    void setNoMore(boolean no);

    interface LoadMoreListener{
        void onLoadMore();
    }
}
