package com.zq.view.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter laid out as header rows, then data rows, then footer rows. Subclasses
 * give the counts, create and bind each kind; data rows carry their own view types.
 */
public abstract class RecyclerHeaderFooterAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    public abstract int getHeaderCount();

    public abstract int getFooterCount();

    public abstract int getDataCount();

    public abstract int getDataItemViewType(int dataIndex);

    public abstract V onCreateHeaderViewHolder(ViewGroup parent, int headerViewType);

    public abstract V onCreateFooterViewHolder(ViewGroup parent, int footerViewType);

    public abstract V onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(V holder, int headIndex);

    public abstract void onBindFooterViewHolder(V holder, int footIndex);

    public abstract void bindCell(V holder, int dataIndex);

    /**
     * Called after a data row is bound, with its data index.
     */
    public void onDataBound(V holder, int dataIndex) {
    }

    public boolean hasHeader() {
        return getHeaderCount() > 0;
    }

    public boolean hasFooter() {
        return getFooterCount() > 0;
    }

    /**
     * The position within this adapter; NO_POSITION (-1) stays -1.
     */
    public int getRealPosition(int position) {
        return position < 0 ? RecyclerView.NO_POSITION : position;
    }

    public boolean isHeaderPosition(int position) {
        return position >= 0 && position < getHeaderCount();
    }

    public boolean isDataPosition(int position) {
        return position >= getHeaderCount() && position < getHeaderCount() + getDataCount();
    }

    public boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getDataCount() && position < getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Each header and footer row has its own view type, TYPE_HEADER or TYPE_FOOTER plus its
        // index, so rows with different layouts do not share holders.
        if (isHeaderPosition(position)) {
            return TYPE_HEADER + position;
        }
        if (isFooterPosition(position)) {
            return TYPE_FOOTER + position - getHeaderCount() - getDataCount();
        }
        return getDataItemViewType(position - getHeaderCount());
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType < TYPE_FOOTER) {
            return onCreateHeaderViewHolder(parent, viewType - TYPE_HEADER);
        }
        if (viewType < 0) {
            return onCreateFooterViewHolder(parent, viewType - TYPE_FOOTER);
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder(holder, position);
        } else if (isFooterPosition(position)) {
            onBindFooterViewHolder(holder, position - getHeaderCount() - getDataCount());
        } else {
            int dataIndex = position - getHeaderCount();
            bindCell(holder, dataIndex);
            onDataBound(holder, dataIndex);
        }
    }
}
