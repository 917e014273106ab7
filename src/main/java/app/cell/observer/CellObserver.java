/*
 * Marker interface with no methods, used as CellObservable's observer type.
 */
package app.cell.observer;

public interface CellObserver {
}
