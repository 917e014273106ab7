package app.reader.offset.animation;

import app.reader.page.layout.PageItem;

/**
 * Callbacks receive the page data, not the layer object itself.
 */
public interface LayerEventListener {
    void onLayerAdded(PageItem layer);

    void onLayerMoved(PageItem layer, int type);

    void onLayerPressed(PageItem layer);

    void onLayerReleased(PageItem layer);

    void onLayerClicked(PageItem layer);

    void onLayerLongClicked(PageItem layer);
}
