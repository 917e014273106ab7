package app.recycler.cell;

import app.cell.BaseCell;
import app.cell.CellBinder;

/**
 * A cell made from a layout, a span size, one data value and a binder.
 */
public class DataCell<T> extends BaseCell<T> {

    public DataCell(int layoutId, int spanSize, T data, CellBinder<T> binder) {
        super(layoutId, spanSize, data, binder);
    }

    public static <T> DataCell<T> create(int layoutId, int spanSize, T data, CellBinder<T> binder) {
        return new DataCell<>(layoutId, spanSize, data, binder);
    }
}
