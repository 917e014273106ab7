/*
 * A RecyclerView adapter whose rows are Cell objects in three sections: header cells, the
 * inherited data list, then footer cells. Header and footer view types are their list indexes,
 * while data view types are small keys mapped to layout ids, and a new data holder is built by the
 * first data cell with that layout id. When a holder is attached to the window, the cell at its
 * position is attached to it, observed through cellListener and stored in the view's tag;
 * detaching the holder, the adapter or the window reverses this through that tag. A last data cell
 * marked as load-more is told when binding comes within loadMoreThreshold of the end, and appends
 * are placed before it. Grid span sizes come from each data cell.
 */
package com.zq.view.recyclerview.adapter.cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zq.view.recyclerview.adapter.BaseObjectRecyclerAdapter;
import com.zq.view.recyclerview.adapter.R;
import app.cell.Cell;
import app.cell.listener.CellStateListener;
import app.cell.observer.CellObserver;
import com.zq.view.recyclerview.viewholder.RVViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 Cell 为数据单位的 RecyclerView Adapter，支持头部、尾部 Cell 及加载更多
 */
public class CellAdapter extends BaseObjectRecyclerAdapter<Cell, RVViewHolder> {

    // 用于将不同的CellView视图管理起来，方便复用被回收的CellView
    public SparseIntArray layoutIds;

    // 头部单元格数据集合
    public List<Cell> headerCells;

    // 底部单元格数据集合
    public List<Cell> footerCells;

    /**
     * One shared observer added to each cell in bindCellToHolder and removed in
     * unbindCellFromHolder; the constructor sets it to an empty anonymous CellObserver.
     */
    public CellObserver cellListener;

    /**
     * 是否启用加载更多
     */
    public boolean loadMoreEnabled;

    /**
     * 自动加载更多触发阈值 (默认为1)
     */
    public int loadMoreThreshold;


    /**
     * RecyclerView 脱离窗口时，解除所有子 ViewHolder 与 Cell 的绑定
     */
    public RecyclerView.OnAttachStateChangeListener attachStateListener = new RecyclerView.OnAttachStateChangeListener() {

        @Override
        public void onViewAttachedToWindow(View v) {

        }


        @Override
        public void onViewDetachedFromWindow(View v) {
            // The cast holds because this listener is only registered on a RecyclerView, in
            // onAttachedToRecyclerView.
            RecyclerView rv = (RecyclerView) v;
            int childCount = rv.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RVViewHolder holder = (RVViewHolder) rv.getChildViewHolder(rv.getChildAt(i));
                unbindCellFromHolder(holder);
            }
        }
    };


    public CellAdapter(Context context) {
        super(context);
        layoutIds = new SparseIntArray();
        headerCells = new ArrayList<>();
        footerCells = new ArrayList<>();
        loadMoreEnabled = false;
        loadMoreThreshold = 1;
        cellListener = new CellObserver() {

        };
    }


    /**
     * Unbinding here keeps a cell from staying linked to a holder that has scrolled off screen.
     */
    @Override
    public void onViewDetachedFromWindow(RVViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        unbindCellFromHolder(holder);
    }


    /**
     * Linear scan of all data cells; hasLoadMoreCell, and therefore every insertAll, pays this
     * cost.
     */
    public final Cell findLoadMoreCell() {
        if (getData() != null && getData().size() > 0) {
            for (Cell cell : getData()) {
                if (isLoadMoreCell(cell)) {
                    return cell;
                }
            }
        }
        return null;
    }


    public final boolean hasLoadMoreCell() {
        return findLoadMoreCell() != null;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Removing before adding means attaching the adapter again does not register the listener
        // twice.
        recyclerView.removeOnAttachStateChangeListener(attachStateListener);
        recyclerView.addOnAttachStateChangeListener(attachStateListener);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept for positions that are not data cells.
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // The position is passed through getRealPosition before the section checks, as
                    // in onViewAttachedToWindow.
                    int adapterPosition = getRealPosition(position);

                    if (isDataPosition(adapterPosition)) {
                        int headerViewCount = hasHeader() ? getHeaderCount() : 0;
                        Cell cell = getItem(adapterPosition - headerViewCount);
                        if (cell != null) {
                            int spanSize = cell.getSpanSize();
                            // A span size of -1 fills the row: with a span count of 4, a cell of
                            // -1 gets 4 and a cell of 2 gets 2.
                            return spanSize == -1 ? gridLayoutManager.getSpanCount() : spanSize;
                        }
                    }

                    // 其余条目沿用原有的 SpanSizeLookup
                    if (originalLookup != null) {
                        return originalLookup.getSpanSize(position);
                    }
                    // With no earlier lookup, non-data rows take one span.
                    return 1;
                }
            });
        }
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachStateListener);
        // Any holders still on screen are unbound so no cell keeps a holder from a RecyclerView
        // this adapter has left.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RVViewHolder holder = (RVViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));

            unbindCellFromHolder(holder);
        }
    }


    @Override
    public void onDataBound(final RVViewHolder holder, int position) {
        // Bound positions outside the data list do not reach updateLoadMoreState.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        updateLoadMoreState(getItem(position), holder, position);
    }


    /**
     * The threshold is kept only when load-more is already enabled, so setLoadMoreEnabled(true)
     * must come first; otherwise it resets to 1. When enabled, 5 stays 5 and 0 or negative becomes
     * 1.
     */
    public void setLoadMoreThreshold(int loadMoreThreshold) {
        if (!loadMoreEnabled) {
            this.loadMoreThreshold = 1;
            return;
        }
        if (loadMoreThreshold > 1) {
            this.loadMoreThreshold = loadMoreThreshold;
        } else {
            this.loadMoreThreshold = 1;
        }
    }


    @Override
    public RVViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerViewType) {
        // The footer view type is the footer's index.
        return footerCells.get(footerViewType).createViewHolder(parent);
    }


    @Override
    public RVViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        // The header view type is the header's index.
        return headerCells.get(headerViewType).createViewHolder(parent);
    }


    public final boolean isLoadMoreCell(Cell itemCell) {
        if (itemCell == null) {
            return false;

        }
        // A load-more cell needs both its "load_more" extra equal to the string "load_more" and to
        // implement CellStateListener, which is what makes the cast in updateLoadMoreState valid.
        return TextUtils.equals("load_more", (String) itemCell.getExtra("load_more")) && (itemCell instanceof CellStateListener);
    }


    @Override
    public RVViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray.get returns 0 for an unknown key; the first data cell with the matching
        // layout id builds the holder, and null is returned if none matches.
        int layoutId = layoutIds.get(viewType);

        int dataCount = getData().size();
        for (int i = 0; i < dataCount; i++) {
            Cell cell = getItem(i);
            if (cell.getLayoutId() == layoutId) {
                return cell.createViewHolder(parent);
            }
        }
        return null;
    }


    /**
     * 根据Position 获取 cell
     *
     * @param position adapter中的indexPosition
     * @return index对应的Cell
     */
    public Cell getCellAt(int position) {
        //无效值
        if (position == -1) {
            return null;
        }

        // Headers come first, so a header position is also its index in headerCells.
        if (isHeaderPosition(position)) {
            return headerCells.get(position);
        } else if (isDataPosition(position)) {
            return getItem(position - (hasHeader() ? getHeaderCount() : 0));
        } else if (isFooterPosition(position)) {
            int headerViewCount = hasHeader() ? getHeaderCount() : 0;
            // With 2 headers and 10 data cells, position 13 maps to footer index 1.
            int cIndex = position - headerViewCount - getDataCount();
            return footerCells.get(cIndex);
        }
        return null;
    }


    @Override
    public void onBindFooterViewHolder(RVViewHolder holder, int footIndex) {
        footerCells.get(footIndex).bindViewHolder(holder);
    }


    @Override
    public void onBindHeaderViewHolder(RVViewHolder holder, int headIndex) {
        headerCells.get(headIndex).bindViewHolder(holder);
    }


    @Override
    public void onViewAttachedToWindow(RVViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        bindCellToHolder(holder);

        // RecyclerView reports -1 for a holder with no adapter position.
        int adapterPosition = getRealPosition(holder.getAdapterPosition());
        if (adapterPosition == -1) {
            return;
        }

        if (!isDataPosition(adapterPosition)) {
            return;
        }

        // In staggered grids only cells with span size -1 get a full-width row, matching the grid
        // rule above.
        if (getItem(adapterPosition - (hasHeader() ? getHeaderCount() : 0)).getSpanSize() != -1) {
            return;
        }

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }


    @Override
    public int getFooterCount() {
        return footerCells.size();
    }


    @Override
    public int getHeaderCount() {
        return headerCells.size();
    }


    @Override
    public int getDataItemViewType(int position) {
        //获取view对应的资源文件id
        int layoutId = getItem(position).getLayoutId();
        //根据layoutId判断是否存在，如果存在返回对应的key，不存在返回-1
        int viewType = layoutIds.indexOfValue(layoutId);
        //如果layoutId不存在，则创建，同时获取对应的key，保存
        if (viewType == -1) {
            // Keys are handed out as 0, 1, 2 in order of first use, so each key equals its index
            // and the index from indexOfValue can be used as the key. Layouts A, B, A give types
            // 0, 1, 0.
            viewType = layoutIds.size();
            layoutIds.put(viewType, layoutId);
        }
        return viewType;
    }


    @Override
    public boolean onFailedToRecycleView(RVViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }


    @Override
    public void bindCell(RVViewHolder holder, int dataIndex) {
        getItem(dataIndex).bindViewHolder(holder);
    }


    public final int headerIndexOf(Cell cell) {
        if (!hasHeader() || cell == null) {
            return -1;
        }
        return headerCells.indexOf(cell);
    }


    public final int footerIndexOf(Cell cell) {
        if (!hasFooter() || cell == null) {
            return -1;
        }
        return footerCells.indexOf(cell);
    }


    public final int dataIndexOf(Cell cell) {
        return indexOf(cell);
    }

    /**
     * 将当前 ItemCell 与 ItemView 绑定
     */
    public final void bindCellToHolder(RVViewHolder holder) {
        // The cell is looked up by the holder's current position, so a holder with no position or
        // outside all three sections binds nothing.
        Cell cell = getCellAt(getRealPosition(holder.getAdapterPosition()));


        if (cell == null) {
            return;
        }

        RVViewHolder currentHolder = cell.getViewHolder();

        // A cell keeps one holder; moving it to a new holder first detaches the old one.
        if (currentHolder != null && currentHolder != holder) {
            //移除old ViewHolder 的数据观察者
            cell.detachViewHolder(currentHolder);
        }
        cell.attachViewHolder(holder);
        cell.addObserver(cellListener);
        // The tag lets unbinding find the cell later without a position, which may no longer be
        // valid on detach.
        holder.getView().setTag(R.integer.tag_key_cell, cell);
    }


    /**
     * 将ViewHolder 与  Cell(当前关联的ItemCell) 解除绑定，删除对应缓存信息
     */
    public final void unbindCellFromHolder(RVViewHolder holder) {

        Cell cell = (Cell) holder.getView().getTag(R.integer.tag_key_cell);

        // The tag is cleared first, so a second unbind of the same holder does nothing.
        holder.getView().setTag(R.integer.tag_key_cell, null);
        // If the cell has since moved to another holder, that link is left alone.
        if (cell == null || !holder.equals(cell.getViewHolder())) {
            return;
        }

        cell.detachViewHolder(holder);
        cell.removeObserver(cellListener);
    }


    public int getPositionOf(Cell cell) {
        // Sections are searched in display order: header index as is, data index plus header
        // count, footer index plus header and data counts, for example footer 0 after 2 headers
        // and 10 cells is 12.
        int index = headerIndexOf(cell);
        if (index != -1) {
            return index;
        }

        index = dataIndexOf(cell);
        if (index != -1) {
            int headerViewCount = hasHeader() ? getHeaderCount() : 0;
            return index + headerViewCount;
        }

        index = footerIndexOf(cell);
        if (index != -1) {
            int headerViewCount = hasHeader() ? getHeaderCount() : 0;
            return index + headerViewCount + getDataCount();
        }

        // Reaching here, index is -1 because the cell is in no section.
        return index;
    }


    @Override
    public void insertAll(List<Cell> items, int index) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // With 10 cells whose last is the load-more cell, inserting at 10 becomes inserting at 9,
        // keeping the load-more cell last; other indexes are not adjusted.
        if (hasLoadMoreCell()) { //如果有加载更多的 cell 添加的上一个位置。
            if (index > 0 && index == this.getDataCount()) {
                index = index - 1;
            }
        }
        super.insertAll(items, index);
    }


    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /**
     * 满足一定条件的情况下触发加载更多数据
     * 当 position 未达到 getDataCount() - {@link #loadMoreThreshold} 或最后一个 cell 不是加载更多的Cell 时，不执行任何操作。
     * <p>
     * 当 {@link #loadMoreThreshold} = 1 时，当最后张可见时 触发 {@link CellStateListener#onStateChanged(boolean)} 方法。
     * 当 {@link #loadMoreThreshold} = 5 时，当最后第5张可见时 触发 {@link CellStateListener#onStateChanged(boolean)} 方法。
     *
     * @param cell     当前正在展示的cell
     * @param holder   holder
     * @param position 在当前数据中的位置
     */
    public final void updateLoadMoreState(Cell cell, RVViewHolder holder, int position) {
        if (!loadMoreEnabled) {
            return;
        }
        // Nothing happens until position reaches getDataCount() minus loadMoreThreshold. For
        // example, 20 items and threshold 3 need position 17 or more.
        if (position < this.getDataCount() - loadMoreThreshold) { //如果没有达到最小位置，直接返回
            return;
        }
        // Only the last data cell is checked, and onStateChanged(false) is called each time a
        // position in range is bound, so it can fire repeatedly while scrolling.
        List<Cell> cellList = this.getData();
        if (cellList != null && cellList.size() > 0) {
            Cell loadCell = cellList.get(cellList.size() - 1);
            if (isLoadMoreCell(loadCell)) {

                ((CellStateListener) loadCell).onStateChanged(false);
            }
        }
    }
}
