package app.reader.listener;

/**
 * Receives scroll offsets.
 */
public interface ScrollListener {

    void onScroll(float x, float y);
}
