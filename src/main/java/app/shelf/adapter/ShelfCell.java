/*
 * Base class for shelf list items. It holds the edit and drag flags that subclasses read when
 * binding, plus optional long-click and drag listeners. When a long-click listener is set and the
 * subclass enables dragging, a long press tags the item view with this cell and its holder before
 * delegating to the listener. Each bind logs how long it took.
 */
package app.shelf.adapter;

import android.view.View;

import com.zq.view.recyclerview.viewholder.RVViewHolder;

import app.net.error.ApiSubscriber;
import app.ui.recycler.item.ClickableRvItem;
import app.util.Logger;

import rhino.novel.biz_shelf.R;

public abstract class ShelfCell<T> extends ClickableRvItem<T> {

    public View.OnLongClickListener longClickListener;

    /**
     * BookGridCell notifies this after each selection toggle in edit mode; it may be null.
     */
    public ApiSubscriber<ShelfCell> dragListener;

    /**
     * Also holds a book cell's selection, which BookGridCell writes on tap and reads back on bind.
     */
    public boolean dragging = false;

    public boolean editing = false;

    public boolean isDragEnabled() {
        return false;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public ShelfCell(int layoutResId, int spanCount,
                     T data) {
        super(null, layoutResId, spanCount, data);
    }

    @Override
    public void bindView(RVViewHolder vh) {
        long start = System.currentTimeMillis();
        super.bindView(vh);
        // Both conditions are checked at bind time, so a listener set after binding takes effect
        // only on the next bind.
        if (longClickListener != null && isDragEnabled()) {
            // Tag the item view with this cell and its holder so the drag handler can find them
            vh.itemView.setOnLongClickListener(v -> {
                vh.itemView.setTag(R.id.shelf_adapter_dragging_cell, ShelfCell.this);
                vh.itemView.setTag(R.id.shelf_adapter_dragging_vh, vh);
                return longClickListener.onLongClick(v);
            });
        }
        Logger.log("DragDataCell time:" + (System.currentTimeMillis() - start) + " " + this.getClass().getName());
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setDragListener(ApiSubscriber<ShelfCell> listener) {
        this.dragListener = listener;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isEditing() {
        return editing;
    }
}
