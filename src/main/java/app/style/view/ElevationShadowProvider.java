package app.style.view;

import android.content.res.ColorStateList;
import android.graphics.Canvas;

/**
 * A view with a colored elevation shadow. Below Pie its parent paints the shadow through
 * {@link #drawShadow(Canvas)}.
 */
public interface ElevationShadowProvider {

    void setElevation(float elevation);

    ColorStateList getElevationShadowColor();

    void setElevationShadowColor(ColorStateList color);

    void setOutlineAmbientShadowColor(ColorStateList color);

    void setOutlineSpotShadowColor(ColorStateList color);

    void setShadowCanvasEnable(boolean enable);

    /**
     * Paints the shadow onto the parent's canvas, where the view is drawn.
     */
    void drawShadow(Canvas canvas);
}
