/*
 * LayerEventListener in which every callback for flips, drags, settling and layer activation does
 * nothing.
 */
package reader.listener;

import app.reader.offset.animation.LayerEventListener;
import app.reader.page.layout.PageItem;
import app.session.ReaderContext;

/**
 * 空回调
 */
public class EmptyPageListener implements LayerEventListener {

    /**
     * Keeps nothing from readerContext; the class has no fields.
     */
    public EmptyPageListener(ReaderContext readerContext) {
        super();
    }

    @Override
    public void onFlipFinished(PageItem pageView) {

    }

    @Override
    public void onLayerActivated(PageItem pageView) {

    }

    @Override
    public void onFlipAnimationStarted(PageItem pageView) {

    }

    @Override
    public void onSettleFinished(PageItem pageView) {

    }

    @Override
    public void onLayerDragged(PageItem pageView) {

    }

    @Override
    public void onFlipStarted(PageItem layer, int move) {

    }
}
