/*
 * Keeps an ordered list of items shown between header views and whatever follows them. Each edit
 * changes the list and then tells the RecyclerView, shifting data indexes by the header count.
 * After an insert or single removal it also reports every later item as changed, so rows whose
 * index moved are rebound. Subclasses supply the header count and view creation through the
 * inherited base adapter.
 */
package com.zq.view.recyclerview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的Object类型的基类Adapter,支持整合头部和尾部视图
 */
public abstract class BaseObjectRecyclerAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerHeaderFooterAdapter<V> {
    /**
     * getData returns this same list object, so edits made through it skip every notify call
     * below.
     */
    public final List<T> items = new ArrayList<>();


    public BaseObjectRecyclerAdapter(Context context) {
        this(context, null);
    }


    public BaseObjectRecyclerAdapter(Context context, List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }


    public void setData(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }


    public int indexOf(T t) {
        if (t == null) {
            return -1;
        }
        return items.indexOf(t);
    }


    public T getItem(int position) {
        return items.get(position);
    }


    public void append(T t) {
        insert(t, items.size());
    }


    public void appendAll(List<T> items) {
        insertAll(items, this.items.size());
    }


    public void prependAll(List<T> items) {
        insertAll(items, 0);
    }


    public void insertAll(List<T> items, int index) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.addAll(index, items);
        // Data index 3 with 2 headers becomes adapter position 5.
        notifyItemRangeInserted(toAdapterPosition(index), items.size());
        // Items after the insert point moved, so they are rebound from the insert point to the
        // end.
        notifyItemsChanged(index);
    }


    public void insert(T t, int index) {
        items.add(index, t);
        notifyItemInserted(toAdapterPosition(index));
        notifyItemsChanged(index);
    }


    public void removeAt(int index) {
        // Out-of-range indexes are ignored, including the -1 that remove gets from indexOf for a
        // missing or null item.
        if (index < 0 || index > getDataCount() - 1) {
            return;
        }
        items.remove(index);
        notifyItemRemoved(toAdapterPosition(index));
        notifyItemsChanged(index);
    }


    public void remove(T t) {
        int index = indexOf(t);
        removeAt(index);
    }


    public void removeAll(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.removeAll(items);
        notifyDataSetChanged();
    }


    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    public List<T> getData() {
        return items;
    }


    public boolean isEmpty() {
        return items != null && items.isEmpty();
    }


    @Override
    public int getDataCount() {
        return items.size();
    }


    /**
     * The argument is a data index, despite its name: the header count is added to it, or nothing
     * when hasHeader is false.
     */
    public final int toAdapterPosition(int adapterPosition) {
        return (hasHeader() ? getHeaderCount() : 0) + adapterPosition;
    }

    /**
     * 更新从指定位置到末尾的条目
     *
     * @param startPosition 指定位置的起始位置
     */
    public final void notifyItemsChanged(int startPosition) {
        int dataCount = getDataCount();
        // With 10 items and start 7, positions for items 7 to 9 are refreshed (count 3); a start
        // at or past the end, as after removing the last item, sends nothing.
        if (startPosition < dataCount) {
            int count = dataCount - startPosition;
            notifyItemRangeChanged(toAdapterPosition(startPosition), count);
        }
    }
}
