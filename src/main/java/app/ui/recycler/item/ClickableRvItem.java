/*
 * Bindable cell that ties an optional LongValueHolder to the view's attach lifecycle: it attaches
 * the holder before the base attach runs and releases it after the base detach.
 */
package app.ui.recycler.item;

import android.content.Context;

import com.zq.view.recyclerview.viewholder.RVViewHolder;

import app.util.holder.LongValueHolder;

/**
 * RecyclerView的可点击item
 */
public abstract class ClickableRvItem<T> extends BindableRvItem<T> {

    /**
     * Public and optional; when null, attach and detach skip the holder entirely.
     */
    public LongValueHolder listener;


    public ClickableRvItem(Context context, int layoutId, int viewType, T data) {
        super(context, layoutId, viewType, data);
    }


    @Override
    public void onViewAttached(RVViewHolder holder) {
        if (listener != null) {
            attachValueHolder(listener);
        }
        super.onViewAttached(holder);
    }

    @Override
    public void onViewDetached(RVViewHolder holder) {
        super.onViewDetached(holder);
        if (listener != null) {
            listener.release();
        }
    }
}
