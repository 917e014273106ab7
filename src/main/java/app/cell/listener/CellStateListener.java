/*
 * Callback that reports a state change as a single detached flag.
 */
package app.cell.listener;

public interface CellStateListener {
    void onStateChanged(boolean detached);
}
