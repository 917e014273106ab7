/*
 * A list cell that renders the shared load-more model with a fixed footer layout. Its binder picks
 * one of four looks from the status: a loading row, the end text, a tappable error text, or a
 * hidden footer for any other status. The constructor makes the cell the binder's listener. The
 * cell passes each state event on to the listener that the controller sets. So a tap on the error
 * view reaches the controller's load check with state true. The bind, detach and getBinder
 * overrides only delegate to the base cell.
 */
package ui.loadmore;

import android.view.View;

import com.selbevia.midunovel.ui.R;
import com.zq.view.recyclerview.viewholder.RVViewHolder;

import app.cell.BaseCell;
import app.cell.CellBinder;
import app.cell.listener.CellStateListener;

/**
 * 底部加载更多的cell
 */
public class LoadMoreFooterCell
        extends BaseCell<LoadMoreModel>
        implements CellStateListener {

    public LoadMoreFooterCell(LoadMoreModel data) {
        // Passes a new LoadMoreBinder, which the check below then wires to this cell.
        super(R.layout.common_loadmore_footer, -1, data, new LoadMoreBinder());
        setTags("load_more", "load_more");
        // Registers this cell as the binder's listener, so binder events arrive through
        // onStateChanged. This is skipped when the binder is of another type.
        if (getBinder() != null && getBinder() instanceof LoadMoreBinder) {
            ((LoadMoreBinder) getBinder()).setLoadMoreListener(this);
        }
    }

    @Override
    public void bindViewHolder(RVViewHolder holder) {
        super.bindViewHolder(holder);
    }

    @Override
    public void onViewDetached(RVViewHolder holder) {
        super.onViewDetached(holder);
    }

    @Override
    public CellBinder<LoadMoreModel> getBinder() {
        return super.getBinder();
    }


    /**
     * Stays null until the controller calls setLoadMoreListener. Events that come earlier are
     * dropped.
     */
    public CellStateListener loadMoreListener;

    @Override
    public void onStateChanged(boolean state) {
        // Passes the state on unchanged, so the error-tap value true reaches the controller's
        // check as it is.
        if (loadMoreListener != null) {
            loadMoreListener.onStateChanged(state);
        }
    }

    public void setLoadMoreListener(CellStateListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 绑定器
     */
    public static class LoadMoreBinder
            implements CellBinder<LoadMoreModel> {

        /**
         * Set by the owning cell's constructor. A null value makes the error tap do nothing.
         */
        public CellStateListener loadMoreListener;

        public void setLoadMoreListener(CellStateListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        /**
         * The first two steps clear the old click listener and make the container visible again. A
         * reused holder could otherwise keep an error click or a GONE container from an earlier
         * bind.
         */
        @Override
        public void bind(RVViewHolder holder, LoadMoreModel loadMoreModel) {
            // remove click listener
            holder.setOnClickListener(R.id.clLoadMore, null);
            holder.setVisibility(R.id.clLoadMore, View.VISIBLE);
            // Checked in the order loading, end, error. Any other status, including NONE, falls to
            // the branch that hides the container.
            if (loadMoreModel.isLoading()) {
                // if loading, show the loading views
                holder.setVisibility(R.id.tv_nothing, View.INVISIBLE);
                // The text is made INVISIBLE rather than GONE, so it keeps its layout space while
                // the spinner shows.
                holder.setVisibility(R.id.llLoading, View.VISIBLE);
            } else if (loadMoreModel.isEnd()) {
                // if end set, show end-view and hide loading
                holder.setVisibility(R.id.llLoading, View.GONE);
                holder.setVisibility(R.id.tv_nothing, View.VISIBLE);
                // endText is empty by default, so the end state shows a blank line unless it is
                // changed.
                holder.setText(R.id.tv_nothing, loadMoreModel.getEndText());
            } else if (loadMoreModel.isError()) {
                // if error set, show error-view and hide loading
                holder.setVisibility(R.id.llLoading, View.GONE);
                holder.setVisibility(R.id.tv_nothing, View.VISIBLE);
                holder.setText(R.id.tv_nothing, loadMoreModel.getErrorText());
                // A click listener is set only in the error state, and the next bind clears it
                // again.
                holder.setOnClickListener(R.id.clLoadMore, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener, the tap does nothing and the error text stays on
                        // screen.
                        if (loadMoreListener != null) {
                            // error view reset, show loading and hide error-view
                            holder.setVisibility(R.id.tv_nothing, View.INVISIBLE);
                            holder.setVisibility(R.id.llLoading, View.VISIBLE);
                            // The views switch to loading right away, before the controller
                            // rebinds. The value true lets the load pass even though the status is
                            // still ERROR.
                            loadMoreListener.onStateChanged(true);
                        }
                    }
                });
            } else {
                // idle(nothing set), hide the footer
                holder.setVisibility(R.id.clLoadMore, View.GONE);
            }
        }
    }

}
