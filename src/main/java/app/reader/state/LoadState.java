/*
 * Keeps a load state as an int: markLoaded sets 2, isLoaded tests for 2, and reset sets 0.
 */
package app.reader.state;

public class LoadState {
    public int state;

    public boolean isLoaded() {
        return state == 2;
    }

    public void markLoaded() {
        state = 2;
    }

    public void reset() {
        state = 0;
    }
}
