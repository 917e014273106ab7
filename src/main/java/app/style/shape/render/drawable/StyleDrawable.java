/*
 * Fills the outline of a ShapeModel with a solid color or a two-color gradient. When the bounds
 * change, updateShape copies them into rect, rebuilds path, and then updateShader builds the
 * gradient shader or clears it. At draw time, the paint's shader decides the mode: with a shader,
 * only the drawable's alpha applies; without one, the solid color's alpha is scaled by it. The
 * color and orientation setters call updateShader directly, because the path does not change.
 */
package app.style.shape.render.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.style.base.tool.util.gradient.GradientUtils;
import app.style.shape.model.ShapeModel;

/**
 * Fills the outline of a {@link ShapeModel} with a solid color, or with a two-color linear
 * gradient when an orientation (0 to 7) and gradient colors are set.
 */
public class StyleDrawable extends Drawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public ShapeModel shapeModel;
    /**
     * Transparent by default, so a drawable with no color set paints nothing: its alpha becomes 0,
     * and draw skips the path.
     */
    public int solidColor = Color.TRANSPARENT;
    /**
     * Null while the solid color is used.
     */
    public int[] gradientColors;
    /**
     * -1 fills with the solid color.
     */
    public int gradientOrientation = -1;
    /**
     * Scales the fill's own alpha: 255 leaves it as it is, and 0 hides the fill.
     */
    public int alpha = 255;

    public StyleDrawable(ShapeModel shapeModel) {
        this.shapeModel = shapeModel;
    }

    public void setShapeModel(ShapeModel shapeModel) {
        this.shapeModel = shapeModel;
        updateShape();
    }

    /**
     * Switches to the solid fill, dropping any gradient colors.
     */
    public void setSolidColor(int color) {
        solidColor = color;
        gradientColors = null;
        updateShader();
    }

    public void setGradientColors(int startColor, int endColor) {
        gradientColors = new int[]{startColor, endColor};
        updateShader();
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public void setGradientOrientation(int orientation) {
        gradientOrientation = orientation;
        updateShader();
    }

    public int getGradientOrientation() {
        return gradientOrientation;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateShape();
    }

    public void updateShape() {
        // The path and the gradient line both come from rect, so they stay aligned. Before any
        // bounds are set, rect is empty and no gradient is built.
        rect.set(getBounds());
        shapeModel.buildPath(rect, 0, path);
        updateShader();
    }

    /**
     * The gradient runs across the bounds in the orientation's direction, e.g. 4 from the top-left
     * to the bottom-right corner.
     */
    public void updateShader() {
        // A gradient needs both colors and an orientation other than -1. If any of these is
        // missing, or the bounds are empty, the shader is cleared and draw falls back to the solid
        // color.
        if (gradientColors == null || gradientOrientation == -1 || rect.isEmpty()) {
            paint.setShader(null);
        } else {
            float l = rect.left, t = rect.top, r = rect.right, b = rect.bottom;
            float[] line;
            // toOrientation sends any value outside 1 to 7 to LEFT_RIGHT, so both 0 and, for
            // example, 9 end up in the default case.
            switch (GradientUtils.toOrientation(gradientOrientation)) {
                case RIGHT_LEFT: line = new float[]{r, t, l, t}; break;
                case TOP_BOTTOM: line = new float[]{l, t, l, b}; break;
                case BOTTOM_TOP: line = new float[]{l, b, l, t}; break;
                case TL_BR: line = new float[]{l, t, r, b}; break;
                case TR_BL: line = new float[]{r, t, l, b}; break;
                case BR_TL: line = new float[]{r, b, l, t}; break;
                case BL_TR: line = new float[]{l, b, r, t}; break;
                default: line = new float[]{l, t, r, t}; break;
            }
            // Null positions spread the two colors evenly along the line, and CLAMP keeps the end
            // colors past its ends.
            paint.setShader(new LinearGradient(line[0], line[1], line[2], line[3], gradientColors, null,
                    Shader.TileMode.CLAMP));
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (paint.getShader() != null) {
            // With a shader, the colors come from the gradient, so the paint color only carries
            // the drawable's alpha.
            paint.setColor(Color.BLACK);
            paint.setAlpha(alpha);
        } else {
            paint.setColor(solidColor);
            // For example, a solid alpha of 128 and a drawable alpha of 128 give 128 * 128 / 255 =
            // 64.
            paint.setAlpha(Color.alpha(solidColor) * alpha / 255);
        }
        if (paint.getAlpha() != 0) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, because the fill may be partly transparent and the shaped
        // corners leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
