package app.cell;

import com.zq.view.recyclerview.viewholder.RVViewHolder;

/**
 * Fills a cell's views from its data.
 */
public interface CellBinder<T> {
    void bind(RVViewHolder holder, T data);
}
