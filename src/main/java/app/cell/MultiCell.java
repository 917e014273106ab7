package app.cell;

import java.util.ArrayList;
import java.util.List;

/**
 * A data cell made in bulk: one cell per item, all with the same layout and binder.
 */
public class MultiCell<T> extends BaseCell<T> {

    public MultiCell(int layoutId, T data, CellBinder<T> binder) {
        super(layoutId, -1, data, binder);
    }

    public static <T> List<MultiCell<T>> convert(int layoutId, List<T> list, CellBinder<T> binder) {
        List<MultiCell<T>> cells = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                cells.add(new MultiCell<>(layoutId, item, binder));
            }
        }
        return cells;
    }
}
