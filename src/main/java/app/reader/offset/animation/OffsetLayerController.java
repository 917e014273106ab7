/*
 * Flip animation that moves an OffsetLayer by changing only its offsetX or offsetY. Forward and
 * backward flips animate the offset from its current value to plus or minus the page width or
 * height, and settles animate it back to 0. Drags add a delta and clamp the result so the offset
 * stays on the side of 0 that edge selects. The layer reported on top goes to startDrawer and a
 * deactivated one goes to endDrawer. After offsets change, only startDrawer is redrawn.
 */
package app.reader.offset.animation;

import app.reader.flip.TouchFlipper;
import app.reader.flip.draw.SlideDrawer;
import app.reader.page.layout.PageItem;

import com.selbevia.refactor.midureader.ui.layer.OffsetLayer;

/**
 * 描述：动画直接操作的对象其实是图层对象的offsetX offsetY 那么我们只需要针对图层的offsetX或者 offsetY 进行变更即可完成相应的动画
 */

public class OffsetLayerController extends BaseOffsetAnimator<OffsetLayer> {

    public OffsetLayerController(SlideDrawer start, SlideDrawer end) {
        super(start, end);
    }

    /**
     * Only startDrawer follows the layer offset and is redrawn.
     */
    public final void refreshOffsets() {
        //刷新图层（绘制）
        startDrawer.updateTranslation();
    }

    @Override
    public void onFlipFrame() {
        super.onFlipFrame();
        // Redraws after each frame so startDrawer tracks the offset as it changes.
        refreshOffsets();
    }

    @Override
    public void onPagesReset() {
        super.onPagesReset();
        //重置图层Bitmap
        if (startDrawer != null) startDrawer.reset();
        if (endDrawer != null) endDrawer.reset();
    }

    @Override
    public void onAttached(TouchFlipper view) {
        super.onAttached(view);
    }

    @Override
    public FlipAnimator createVerticalBackward(OffsetLayer layer) {
        PageItem item = layer.getData();
        // A backward vertical flip slides the page up out of view: with height 1920 and offsetY
        // -200, it animates from -200 to -1920.
        return FlipAnimator.ofFloat(layer, "offsetY", layer.getOffsetY(), -item.getHeight());
    }

    @Override
    public void onLayerDeactivated(OffsetLayer layer) {
        endDrawer.updateLayer(layer);
    }

    @Override
    public void onLayerTop(OffsetLayer layer) {
        startDrawer.updateLayer(layer);
    }

    @Override
    public OffsetLayer createLayer(PageItem data) {
        return new OffsetLayer(data);
    }

    @Override
    public FlipAnimator createHorizontalForward(OffsetLayer layer) {
        PageItem item = layer.getData();
        return FlipAnimator.ofFloat(layer, "offsetX", layer.getOffsetX(), item.getWidth());
    }

    @Override
    public void onHorizontalDrag(OffsetLayer layer, int edge, float offsetX, float offsetY) {
        // Edge 0 allows only offsets at or below 0: with offsetX -30 and a delta of +50, the sum
        // 20 is clamped to 0. If offsetX is already at or above 0, a positive sum is ignored and
        // no redraw happens. Edge 1 mirrors this for offsets at or above 0. Any other edge leaves
        // the offset alone but still refreshes.
        float offset = layer.getOffsetX() + offsetX;
        if (edge == 0) {
            if (offset > 0.0f && layer.getOffsetX() >= 0.0f) return;
            layer.setOffsetX(offset > 0.0f ? 0.0f : offset);
        } else if (edge == 1) {
            if (offset < 0.0f && layer.getOffsetX() <= 0.0f) return;
            layer.setOffsetX(offset < 0.0f ? 0.0f : offset);
        }
        refreshOffsets();
    }

    @Override
    public void onVerticalDrag(OffsetLayer layer, int edge, float offsetX, float offsetY) {
        // Same clamping as onHorizontalDrag, applied to offsetY, followed by refreshOffsets.
        float offset = layer.getOffsetY() + offsetY;
        if (edge == 0) {
            if (offset > 0.0f && layer.getOffsetY() >= 0.0f) return;
            layer.setOffsetY(offset > 0.0f ? 0.0f : offset);
        } else if (edge == 1) {
            if (offset < 0.0f && layer.getOffsetY() <= 0.0f) return;
            layer.setOffsetY(offset < 0.0f ? 0.0f : offset);
        }
        refreshOffsets();
    }

    @Override
    public FlipAnimator createHorizontalBackward(OffsetLayer layer) {
        PageItem item = layer.getData();
        return FlipAnimator.ofFloat(layer, "offsetX", layer.getOffsetX(), -item.getWidth());
    }

    @Override
    public FlipAnimator createVerticalForward(OffsetLayer layer) {
        PageItem item = layer.getData();
        return FlipAnimator.ofFloat(layer, "offsetY", layer.getOffsetY(), item.getHeight());
    }

    @Override
    public FlipAnimator createVerticalSettle(OffsetLayer layer, int edge) {
        // Settling ignores edge and always returns the offset to 0 from wherever the drag left it.
        return FlipAnimator.ofFloat(layer, "offsetY", layer.getOffsetY(), 0.0f);
    }

    @Override
    public FlipAnimator createHorizontalSettle(OffsetLayer layer, int edge) {
        return FlipAnimator.ofFloat(layer, "offsetX", layer.getOffsetX(), 0.0f);
    }
}
