/*
 * Cell that stores one data item and answers BaseCell's bindView by calling bindData with that
 * stored item, so subclasses implement only bindData.
 */
package app.ui.recycler.item;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.zq.view.recyclerview.viewholder.RVViewHolder;

import app.cell.BaseCell;

/**
 * RecyclerView的item, 自动绑定data
 */
public abstract class BindableRvItem<T> extends BaseCell {

    public T item;

    public BindableRvItem(Context context,@LayoutRes int layoutId, int viewType, T item) {
        super(context, layoutId, viewType);
        this.item = item;
    }

    @Deprecated
    public BindableRvItem(@LayoutRes int layoutId, int viewType, T item) {
        this(null, layoutId, viewType, item);
    }

    public BindableRvItem(int layoutId, T data) {
        // Goes through the deprecated constructor, so the context is null and the view type is -1.
        this(layoutId, -1, data);
    }



    @Override
    public void bindView(RVViewHolder holder) {
        bindData(holder, item);
    }

    public abstract void bindData(RVViewHolder holder, T data);

}
