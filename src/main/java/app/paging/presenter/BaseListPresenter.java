/*
 * Implements the paging callbacks by converting results into Cell lists and showing them in a
 * CellAdapter that it creates and attaches to the RecyclerView. Refresh results replace the list,
 * and load-more results are appended through a posted Runnable. Optional loading, empty and error
 * cells stand in as single-row placeholders. The load-more view's has-more flag follows whether
 * the refresh returned rows, and checkLoadMore asks for the next page once loading ends and rows
 * exist. Subclasses supply error reporting and can intercept errors or prepare placeholder cells
 * before they are shown.
 */
package app.paging.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zq.view.recyclerview.adapter.cell.CellAdapter;

import app.cell.Cell;
import app.paging.loadmore.LoadMoreView;
import app.paging.refresh.RefreshView;

import java.util.Collections;
import java.util.List;

public abstract class BaseListPresenter<R, L>  implements PresenterCallback<R, L> {

    public LoadMoreView loadMoreView;
    public RefreshView refreshView;
    public CellAdapter adapter;
    public ItemConverter<R> refreshConverter;
    public ItemConverter<L> loadMoreConverter;
    public RecyclerView recyclerView;

    //刷新返回的数据为空时 显示的 cell
    @Nullable
    public Cell emptyCell;
    //加载出错时 显示的 cell
    @Nullable
    public Cell errorCell;
    //加载过程中 显示的 cell
    @Nullable
    public Cell loadingCell;

    /**
     * The adapter is built from the RecyclerView's context and set at once, so getAdapter is
     * usable right after construction.
     */
    public BaseListPresenter(@NonNull RecyclerView recycler, @NonNull RefreshView refreshView,@NonNull LoadMoreView loadMoreView, @NonNull ItemConverter<R> refreshConverter, @NonNull ItemConverter<L> loadMoreConverter) {
        this.refreshView = refreshView;
        this.loadMoreView = loadMoreView;
        this.recyclerView = recycler;
        this.adapter = new CellAdapter(recycler.getContext());
        this.refreshConverter = refreshConverter;
        this.loadMoreConverter = loadMoreConverter;

        recycler.setAdapter(adapter);
    }

    public CellAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    public Cell getEmptyCell() {
        return emptyCell;
    }

    @Nullable
    public Cell getErrorCell() {
        return errorCell;
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    @Nullable
    public Cell getLoadingCell() {
        return loadingCell;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RefreshView getRefreshView() {
        return refreshView;
    }

    @Override
    public void onLoadMoreStart() {
        if (loadMoreView != null)
            loadMoreView.reset();
    }

    @Override
    public void onRefreshFinished() {
        refreshView.finishRefresh();
        // Follows a completed retry; it may trigger the next page straight away if has-more is set
        // and rows exist.
        checkLoadMore();
    }

    @Override
    public void onResult(R result) {
        List<Cell> cells = refreshConverter.convert(result);
        // A non-empty refresh turns has-more back on and replaces all rows, including any
        // placeholder.
        if (cells != null && !cells.isEmpty()) {
            setLoadMoreState(true);
            adapter.setData(cells);
            return;
        }
        // An empty result turns load more off, then clears the list or shows only the empty cell.
        Cell cell = getEmptyCell();
        setLoadMoreState(false);
        if (cell == null) {
            //无 empty cell, 刷新返回的数据为空,清空列表
            adapter.clear();
        } else {
            //刷新返回的数据为空,显示 empty cell
            onCellAttached(cell);
            adapter.setData(Collections.singletonList(cell));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        loadMoreView.showError(e);
    }

    @Override
    public void onRefreshing(boolean enabled) {
        refreshView.setRefreshing(enabled);
    }

    @Override
    public boolean onLoadResult(L loads) {
        final List<Cell> cells = loadMoreConverter.convert(loads);
        // An empty page sets no-more and returns false, which tells PagingPresenterBase not to
        // advance page and offset.
        if (cells == null || cells.isEmpty()) {
            if (loadMoreView != null)
                loadMoreView.setNoMore(true);
            return false;
        }else{
            if (loadMoreView != null)
                loadMoreView.setNoMore(false);
            // The append is posted to the RecyclerView's queue, so it may run after this method
            // has already returned true.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.appendAll(cells);
                }
            });
            return true;
        }
    }

    @Override
    public void onLoadMoreFinished() {
        // Removes the loading placeholder that onEmpty showed; with no loading cell the rows stay
        // as they are.
        Cell cell = getLoadingCell();
        if (cell != null) {
            //加载完毕,把当前的cell view删除
            adapter.remove(cell);
        }
        checkLoadMore();
    }

    @Override
    public void onEmpty() {
        Cell cell = getLoadingCell();
        if (cell == null) return;
        // While loading, the loading cell replaces every row; the hook runs before it is shown.
        onCellDetached(cell);
        adapter.setData(Collections.singletonList(cell));
    }

    @Override
    public final void onLoadError(Throwable e) {
        // Stops the refresh indicator and re-checks load-more first, so these steps run even when
        // handleLoadError consumes the error.
        refreshView.finishRefresh();
        checkLoadMore();
        if (handleLoadError(e)) return;
        // The error cell replaces the list only when the list is empty or contains any
        // placeholder; otherwise real rows stay and onError reports the error, which is also the
        // fallback when no error cell is set.
        if (adapter.isEmpty() || hasCellItems()) {
            Cell cell = getErrorCell();
            if (cell != null) {
                onCellError(cell,e);
                adapter.setData(Collections.singletonList(cell));
            } else
                onError(e);
        } else onError(e);
    }

    /**
     * Lets a subclass bind the error to the error cell before it replaces the list.
     */
    public abstract void onCellError(@NonNull Cell cell, @Nullable Throwable e);

    /**
     * 是否处理网络错误
     *
     * @param e 错误
     * @return true 不进行其他处理
     */
    public boolean handleLoadError(@Nullable Throwable e) {
        // By default this returns false, so onLoadError goes on to the error cell or onError.
        return false;
    }

    /**
     * 报告故障
     *
     * @param e 错误
     */
    public abstract void onError(@Nullable Throwable e);

    /**
     * 显示 empty cell 前 回调
     */
    public void onCellAttached(@NonNull Cell cell) {

    }

    /**
     * 显示 loading cell 前 回调
     */
    public void onCellDetached(@NonNull Cell cell) {

    }

    /**
     * A null cell is never a placeholder, and an unset placeholder is null, so equals with it is
     * false.
     */
    public final boolean isPlaceholder(Cell cell) {
        return cell != null && (cell.equals(getLoadingCell()) || cell.equals(getErrorCell()) || cell.equals(getEmptyCell()));
    }

    /**
     * 列表中是否存在 loading / error / empty cell
     */
    public final boolean hasCellItems() {
        // Scans the data rows in order and stops at the first placeholder.
        int count = adapter.getDataCount();
        for (int i = 0; i < count; i++) {
            if (isPlaceholder(adapter.getItem(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 尝试可以加载更多了
     */
    public void checkLoadMore() {
        // Triggers only when has-more is set and the adapter shows at least one item, which may
        // itself be a placeholder.
        if (loadMoreView != null && loadMoreView.hasMore()) {
            if (adapter != null && adapter.getItemCount() > 0) {
                loadMoreView.triggerLoadMore();
            }
        }
    }

    public final void setLoadMoreState(boolean enabled) {
        if (loadMoreView != null)
            loadMoreView.setHasMore(enabled);
    }

    /**
     * 刷新时若服务器没有返回有效数据，cell显示的数据
     */
    public BaseListPresenter<R, L> setEmptyCell(@Nullable Cell cell) {
        this.emptyCell = cell;
        return this;
    }

    /**
     * 设置 加载出错时 显示的 cell
     */
    public BaseListPresenter<R, L> setErrorCell(@Nullable Cell errorCell) {
        this.errorCell = errorCell;
        return this;
    }
}
