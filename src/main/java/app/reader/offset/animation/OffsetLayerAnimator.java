package app.reader.offset.animation;

import com.selbevia.refactor.midureader.ui.layer.OffsetLayer;

import app.reader.flip.draw.SlideDrawer;
import app.reader.page.layout.PageItem;

/**
 * Slides a layer horizontally through offsetX. Reset, settle and cancel produce no animator and
 * return null, and flip start and end do nothing.
 */
public class OffsetLayerAnimator extends BaseOffsetAnimator<OffsetLayer> {

    public OffsetLayerAnimator(SlideDrawer startLoader, SlideDrawer endLoader) {
        super(startLoader, endLoader);
    }

    @Override
    public FlipAnimator createResetAnimator(OffsetLayer layer) {
        return null;
    }

    @Override
    public void onFlipStart(OffsetLayer layer) {

    }

    @Override
    public void onFlipEnd(OffsetLayer layer) {

    }

    @Override
    public FlipAnimator createForwardAnimator(OffsetLayer layer) {
        // Runs from the current offset to +width. For example, a 1080-wide page at offset 200
        // animates from 200 to 1080 and ends fully past one edge.
        return FlipAnimator.ofFloat(layer, "offsetX", layer.getOffsetX(), layer.getData().getWidth());
    }

    @Override
    public FlipAnimator createBackwardAnimator(OffsetLayer layer) {
        // Mirror of the forward case: ends at -width, past the opposite edge.
        return FlipAnimator.ofFloat(layer, "offsetX", layer.getOffsetX(), -layer.getData().getWidth());
    }

    @Override
    public FlipAnimator createIdleAnimator(OffsetLayer layer, int direction) {
        // Returns to offset 0 whatever the direction.
        return FlipAnimator.ofFloat(layer, "offsetX", layer.getOffsetX(), 0.0F);
    }

    @Override
    public OffsetLayer createLayer(PageItem data) {
        return new OffsetLayer(data);
    }

    @Override
    public FlipAnimator createSettleAnimator(OffsetLayer layer, int direction) {
        return null;
    }

    @Override
    public FlipAnimator createCancelAnimator(OffsetLayer layer) {
        return null;
    }

    @Override
    public void applySettle(OffsetLayer layer, int direction, float dx, float dy) {

    }

    @Override
    public void applyOffset(OffsetLayer layer, int direction, float dx, float dy) {
        // Only the horizontal delta is applied; direction and dy are ignored.
        layer.setDeltaOffsetX(dx);
    }
}
