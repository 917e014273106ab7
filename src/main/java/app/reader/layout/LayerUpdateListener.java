/*
 * Callback for a layer's offset deltas and its index changes.
 */
package app.reader.layout;

public interface LayerUpdateListener {
    void onOffsetChanged(LayerScrollView layer, float deltaX, float deltaY);

    void onIndexChanged(LayerScrollView layer, int index);
}
