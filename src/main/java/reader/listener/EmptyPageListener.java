package reader.listener;

import app.reader.offset.animation.LayerEventListener;
import app.reader.page.layout.PageItem;
import app.session.ReaderContext;

/**
 * 空回调
 */
public class EmptyPageListener implements LayerEventListener {

    /**
     * Every layer callback is a no-op and the reader context is ignored.
     */
    public EmptyPageListener(ReaderContext readerContext) {
        super();
    }

    @Override
    public void onLayerAdded(PageItem pageView) {

    }

    @Override
    public void onLayerPressed(PageItem pageView) {

    }

    @Override
    public void onLayerReleased(PageItem pageView) {

    }

    @Override
    public void onLayerClicked(PageItem pageView) {

    }

    @Override
    public void onLayerLongClicked(PageItem pageView) {

    }

    @Override
    public void onLayerMoved(PageItem layer, int move) {

    }
}
