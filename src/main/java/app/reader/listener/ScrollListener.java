package app.reader.listener;

/**
 * Receives taps outside the flip area.
 */
public interface ScrollListener {

    void onTap(float x, float y);
}
