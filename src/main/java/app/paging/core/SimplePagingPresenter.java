/*
 * Passes one source as both the refresh and the load-more source, so disposing either one cancels
 * the same source; start page 0 and size 20 are the base defaults.
 */
package app.paging.core;

import androidx.annotation.NonNull;

import app.paging.presenter.PresenterCallback;
import app.paging.source.LoadSource;

/**
 * 首次加载或刷新返回的结果类型 和 分页加载返回的结果类型 一致 时,可以使用这一分页逻辑
 */
public class SimplePagingPresenter<T> extends PagingPresenterBase<T,T> {

    public SimplePagingPresenter(@NonNull PresenterCallback<T, T> presenter, @NonNull LoadSource<T> source) {
        super(presenter, source, source);
    }
}
