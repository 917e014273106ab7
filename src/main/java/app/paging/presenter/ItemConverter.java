/*
 * Maps one load result to Cell rows; BaseListPresenter treats a null list and an empty one the
 * same way.
 */
package app.paging.presenter;

import java.util.List;

import app.cell.Cell;

public interface ItemConverter<T> {
    List<Cell> convert(T data);
}
