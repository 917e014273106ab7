/*
 * Horizontal slide animation for offset layers, where flings push offsetX a full page width off
 * either side, settling returns it to zero, and drags move it live.
 */
package app.reader.offset.animation;

import com.selbevia.refactor.midureader.ui.layer.OffsetLayer;

import app.reader.flip.draw.SlideDrawer;
import app.reader.page.layout.PageItem;

/**
 * Slides a layer horizontally through offsetX. The vertical animators are null and a vertical
 * drag does nothing; the top layer is drawn by the start drawer and the one below by the end one.
 */
public class OffsetLayerAnimator extends BaseOffsetAnimator<OffsetLayer> {

    public OffsetLayerAnimator(SlideDrawer startDrawer, SlideDrawer endDrawer) {
        super(startDrawer, endDrawer);
    }

    @Override
    public FlipAnimator createVerticalForward(OffsetLayer layer) {
        return null;
    }

    @Override
    public void onLayerTop(OffsetLayer layer) {
        startDrawer.updateLayer(layer);
    }

    @Override
    public void onLayerDeactivated(OffsetLayer layer) {
        endDrawer.updateLayer(layer);
    }

    @Override
    public FlipAnimator createHorizontalForward(OffsetLayer layer) {
        // Runs from the current offset to the page width; with width 1080 and offset 200, offsetX
        // goes 200 to 1080.
        return FlipAnimator.ofFloat(layer, "offsetX", layer.getOffsetX(), layer.getData().getWidth());
    }

    @Override
    public FlipAnimator createHorizontalBackward(OffsetLayer layer) {
        // Same span mirrored to the left edge, ending at the negative width.
        return FlipAnimator.ofFloat(layer, "offsetX", layer.getOffsetX(), -layer.getData().getWidth());
    }

    @Override
    public FlipAnimator createHorizontalSettle(OffsetLayer layer, int direction) {
        // Ignores direction and always returns the layer to offset zero.
        return FlipAnimator.ofFloat(layer, "offsetX", layer.getOffsetX(), 0.0F);
    }

    @Override
    public OffsetLayer createLayer(PageItem data) {
        return new OffsetLayer(data);
    }

    @Override
    public FlipAnimator createVerticalSettle(OffsetLayer layer, int direction) {
        return null;
    }

    @Override
    public FlipAnimator createVerticalBackward(OffsetLayer layer) {
        return null;
    }

    @Override
    public void onVerticalDrag(OffsetLayer layer, int direction, float dx, float dy) {

    }

    @Override
    public void onHorizontalDrag(OffsetLayer layer, int direction, float dx, float dy) {
        // Applies the drag delta to the layer, then refreshes the start drawer so the shift shows.
        layer.setDeltaOffsetX(dx);
        startDrawer.updateTranslation();
    }
}
