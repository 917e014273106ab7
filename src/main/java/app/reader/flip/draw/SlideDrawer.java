/*
 * Draws the slide page-turn: the background paints the offset layer's bitmap, and the foreground
 * paints a gradient shadow on the side facing the direction of travel. updateLayer switches to a
 * new layer, resizes the shadows to its page and redraws. updateTranslation shifts the view's
 * parent horizontally by the layer's offset.
 */
package app.reader.flip.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import com.selbevia.refactor.midureader.ReaderPageView;
import com.selbevia.refactor.midureader.ui.layer.OffsetLayer;
import com.selbevia.refactor.midureader.ui.layer.PageLayer;
import com.selbevia.refactor.midureader.util.ScreenUtils;

public class SlideDrawer<T extends ReaderPageView> extends PageDrawer<ReaderPageView> {
  public OffsetLayer offsetLayer;

  public GradientDrawable leftShadow, rightShadow;

  public final int[] shadowColors = {0x26000000, 0x00000000};

  public int shadowWidth;

  public SlideDrawer(ReaderPageView view) {
    super(view);
    initShadows(view.getContext());
  }

  public final void initShadows(Context context) {
    leftShadow =
        new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
            shadowColors);
    leftShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    leftShadow.setDither(true);

    rightShadow =
        new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            shadowColors);
    rightShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    rightShadow.setDither(true);

    // The shadow width is 30 dp in pixels and sets the size of both shadow gradients.
    shadowWidth = ScreenUtils.dp2px(context, 30.0F);
  }

  /**
   * The right shadow sits just past the page's right edge and the left shadow just before x=0;
   * with a 1080-wide page and a 90-pixel width they span 1080–1170 and -90–0.
   */
  public final void setShadowBounds(int x2, int height) {
    rightShadow.setBounds(x2, 0, x2 + shadowWidth, height);
    leftShadow.setBounds(-shadowWidth, 0, 0, height);
  }

  public final void setOffsetLayer(OffsetLayer layer) {
    this.offsetLayer = layer;
    this.offsetLayer.getData().setPageView(getView());
  }

  @Override
  public void onDrawFront(Canvas canvas) {
    drawOffsetShadow(canvas);
  }

  @Override
  public void onDrawBack(Canvas canvas) {
    drawOffsetLayer(canvas);
  }

  public final void drawOffsetLayer(Canvas canvas) {
    if (offsetLayer == null) {
      return;
    }
    // The save and restore keep any canvas state changed while drawing the layer from affecting
    // later drawing.
    final int saveCount = canvas.save();
    offsetLayer.drawBitmap(canvas, 0, 0, null);
    canvas.restoreToCount(saveCount);
  }

  public final void drawOffsetShadow(Canvas canvas) {
    if (offsetLayer != null) {
      // A negative offset means the page moved left, so the shadow trails its right edge; a
      // positive offset uses the left shadow, and zero draws none.
      if (offsetLayer.getOffsetX() < 0) {
        rightShadow.draw(canvas);
      } else if (offsetLayer.getOffsetX() > 0) {
        leftShadow.draw(canvas);
      }
    }
  }

  public void updateTranslation() {
    if (getView() == null) return;
    // The parent ViewGroup is moved instead of the page view, and nothing happens when there is no
    // layer or the parent is not a ViewGroup.
    if (getView().getParent() instanceof ViewGroup && offsetLayer != null) {
      ((ViewGroup) getView().getParent()).setTranslationX(
          offsetLayer.getOffsetX());
      invalidateView();
    }
  }

  public void resetTranslation() {
    ((ViewGroup) getView().getParent()).setTranslationX(0);
  }

  public final void updateLayer(OffsetLayer layer) {
    if (layer == null) return;
    if (offsetLayer == null) {
      onLayerChanged(null, layer);
    } else if (offsetLayer.hashCode() != layer.hashCode()){
      onLayerChanged(offsetLayer, layer);
    }
  }

  public void onLayerChanged(PageLayer curLayer, OffsetLayer newLayer) {
    setOffsetLayer(newLayer);
    setShadowBounds(newLayer.getData().getWidth(), newLayer.getData().getHeight());
    invalidateView();
  }

  @Override
  public void onReset() {
    this.offsetLayer = null;
  }
}
