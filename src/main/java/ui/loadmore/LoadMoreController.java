/*
 * Connects a paging interface to a RecyclerView footer cell. It keeps an enabled flag and a
 * hasMore flag, plus one status model that it shares with the footer cell. When the footer reports
 * a state event and loading is allowed, the controller marks the model as loading, refreshes the
 * footer and posts the caller's load request to the view's queue. triggerLoadMore appends the
 * footer to a CellAdapter if it is absent, and reset removes it. Every status change refreshes the
 * adapter's last position, which assumes the footer is the final item.
 */
package ui.loadmore;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevia.midunovel.common.ui.widget.ptr.loadmore.LoadMoreStatus;
import com.zq.view.recyclerview.adapter.cell.CellAdapter;

import app.cell.listener.CellStateListener;
import app.paging.loadmore.LoadMoreView;

public class LoadMoreController
        implements LoadMoreView {
    public boolean enabled;
    public boolean hasMore;
    /**
     * Declared before footerCell so it is already set when the footer's initializer receives it.
     * Controller and binder then read and write this same instance.
     */
    public LoadMoreModel model = new LoadMoreModel();
    // footer cell
    public LoadMoreFooterCell footerCell = new LoadMoreFooterCell(model);
    public RecyclerView recyclerView;

    /**
     * Both flags start true, so the first qualifying footer event can start a load before any
     * caller changes them.
     */
    public LoadMoreController(RecyclerView recyclerView) {
        this.enabled = true;
        this.hasMore = true;
        this.recyclerView = recyclerView;
    }


    @Override
    public void setOnLoadMoreListener(final LoadMoreListener listener) {
        if (footerCell != null) {
            footerCell.setLoadMoreListener(new CellStateListener() {
                @Override
                public void onStateChanged(boolean state) {
                    // A load starts only with a listener, enabled and hasMore all true, and either
                    // NONE status or a true state. For example, in ERROR status a false event is
                    // ignored, but the footer's error tap sends true and passes.
                    if (listener != null
                            & enabled & hasMore
                            & (model.isNone()
                            || state)) {
                        // The model switches to loading first so the footer shows the spinner. The
                        // caller's onLoadMore runs later from the view's queue, not inside this
                        // callback.
                        showLoading();
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoadMore();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Only the flag changes here. The footer's look is left as it is until a status setter
        // runs.
        this.hasMore = hasMore;
    }

    @Override
    public void setNoMore(boolean noMore) {
        // END makes the binder show the end text. NONE makes the binder hide the footer.
        if (noMore) {
            model.setStatus(LoadMoreStatus.STATUS_END);
        } else {
            model.setStatus(LoadMoreStatus.STATUS_NONE);
        }
        // 通知 链接显示底部footer
        notifyFooterChanged();
    }

    public final void showLoading() {
        model.setStatus(LoadMoreStatus.STATUS_LOADING);
        notifyFooterChanged();
    }

    /**
     * Posted so the adapter is notified outside the current call. Position itemCount - 1 is
     * assumed to be the footer.
     */
    public final void notifyFooterChanged() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(adapter.getItemCount() - 1, 1);
                }
            }
        });
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void showError(Throwable error) {
        // The throwable itself is not used. The ERROR status makes the footer show the error text
        // and accept a tap.
        model.setStatus(LoadMoreStatus.STATUS_ERROR);
        notifyFooterChanged();
    }

    @Override
    public void triggerLoadMore() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof CellAdapter) {
            // With status NONE, the next footer event of either value passes the load check.
            model.setStatus(LoadMoreStatus.STATUS_NONE);
            CellAdapter cellAdapter = (CellAdapter) adapter;
            int positionOf = cellAdapter.getPositionOf(footerCell);
            // A negative position means the footer is not in the adapter, so it is appended at
            // most once. Adapters that are not CellAdapter are left unchanged.
            if (positionOf < 0) {
                cellAdapter.append(footerCell);
            }
        }
    }

    @Override
    public void reset() {
        if (footerCell == null) {
            return;
        }
        // Removes only the footer and leaves the model's status as it is.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof CellAdapter) {
            CellAdapter cellAdapter = (CellAdapter) adapter;
            cellAdapter.remove(footerCell);
        }
    }


}
