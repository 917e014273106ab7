/*
 * Registry of CellObserver instances that adds a null-tolerant check for whether an observer is
 * registered.
 */
package app.cell.observer;

import android.database.Observable;

public class CellObservable extends Observable<CellObserver> {
    public boolean hasObserver(CellObserver observer) {
        return observer != null && mObservers.contains(observer);
    }
}
