/*
 * Callbacks for a layer's flip lifecycle: flip start with an int type, animation start, dragging,
 * settling, finishing and activation.
 */
package app.reader.offset.animation;

import app.reader.page.layout.PageItem;

public interface LayerEventListener {
    void onFlipFinished(PageItem layer);

    void onFlipStarted(PageItem layer, int type);

    void onLayerActivated(PageItem layer);

    void onFlipAnimationStarted(PageItem layer);

    void onSettleFinished(PageItem layer);

    void onLayerDragged(PageItem layer);
}
