package app.cell;

import android.view.ViewGroup;

import com.zq.view.recyclerview.viewholder.RVViewHolder;

import app.cell.observer.CellObserver;

/**
 * One row of a CellAdapter: it names its layout and span, makes and binds its own view holder,
 * and keeps the holder it is attached to.
 */
public interface Cell {

    int getLayoutId();

    /**
     * Columns this cell takes in a grid; -1 takes the whole row.
     */
    int getSpanSize();

    RVViewHolder createViewHolder(ViewGroup parent);

    void bindViewHolder(RVViewHolder holder);

    RVViewHolder getViewHolder();

    void attachViewHolder(RVViewHolder holder);

    void detachViewHolder(RVViewHolder holder);

    void addObserver(CellObserver observer);

    void removeObserver(CellObserver observer);

    Object getExtra(String key);
}
