/*
 * Callbacks that PagingPresenterBase calls around each load; the boolean from onLoadResult decides
 * whether the page position advances.
 */
package app.paging.presenter;

/**
 * 负责结果的处理
 * @param <R> 首次加载或刷新返回的结果类型
 * @param <L> 分页加载返回的结果类型
 */
public interface PresenterCallback<R,L> {
    void onRefreshFinished();
    void onResult(R result);
    void onFailure(Throwable e);
    void onRefreshing(boolean enabled);
    void onLoadMoreStart();
    void onLoadError(Throwable e);
    boolean onLoadResult(L loads);
    void onLoadMoreFinished();
    void onEmpty();
}
