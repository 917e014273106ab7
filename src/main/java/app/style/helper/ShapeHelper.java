package app.style.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.selbevia.midunovel.framework.ui.R;
import com.selbevia.midunovel.framework.ui.material.animator.AnimatedColorStateList;
import com.selbevia.midunovel.framework.ui.material.shadow.CornerFamily;

import app.style.ViewStyles;
import app.style.shape.model.CornerSizeAbsolute;
import app.style.shape.model.ShapeModel;
import app.style.shape.render.drawable.StyleDrawable;
import app.style.view.CropView;
import app.style.view.ElevationShadowProvider;
import app.style.view.ElevationView;
import app.style.view.ShapeProvider;

/**
 * Shape state and drawing for the JF widgets. The view's {@link ShapeModel} gives its outline,
 * which is filled with a solid color or a gradient under the content, optionally crops the
 * content, carries a stroke on top, and shapes the native shadow (through the outline) or, below
 * Pie, the shadow the parent paints with {@link #drawShadow(Canvas)}.
 */
public class ShapeHelper {

    /**
     * Runs the view's own drawing, which the helper places between the fill and the stroke.
     */
    public interface DrawCallback {
        void draw(Canvas canvas);
    }

    public final Context context;
    public final View view;
    public ShapeModel shapeModel = new ShapeModel();
    public final StyleDrawable fill = new StyleDrawable(shapeModel);
    public ColorStateList stroke;
    public float strokeWidth;
    public boolean enableCrop;
    /**
     * Paints the parent-drawn shadow as a blurred outline instead of the nine-patch.
     */
    public boolean shadowCanvasEnable;
    public float elevation;
    public float translationZ;
    public ColorStateList elevationShadowColor;
    public ColorStateList outlineAmbientShadowColor;
    public ColorStateList outlineSpotShadowColor;

    public final RectF shapeRect = new RectF();
    public final Path shapePath = new Path();
    public final Path strokePath = new Path();
    public final Path cropPath = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeHelper(Context context, View view) {
        this.context = context;
        this.view = view;
        // Layouts skip draw() by default, and the shape is painted there.
        view.setWillNotDraw(false);
        if (ViewStyles.hasLollipop) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    ShapeHelper.this.getOutline(outline);
                }
            });
        }
    }

    /**
     * Reads the shape, gradient, stroke and shadow attributes of styleable (which must hold all of
     * them) and applies them through the view's setters.
     */
    public void init(AttributeSet attrs, int[] styleable, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
        ViewStyles.applyShapeAttributes((ShapeProvider) view, a, indexes(styleable,
                R.attr.jfTopLeftCornerSize, R.attr.jfTopRightCornerSize, R.attr.jfBottomLeftCornerSize,
                R.attr.jfBottomRightCornerSize, R.attr.jfCornerRadius, R.attr.jfTopLeftCornerSizeRatio,
                R.attr.jfTopRightCornerSizeRatio, R.attr.jfBottomLeftCornerSizeRatio,
                R.attr.jfBottomRightCornerSizeRatio, R.attr.jfCornerSizeRatio, R.attr.jfEnableCrop));
        ViewStyles.applyGradientAttributes((ElevationView) view, a, indexes(styleable,
                R.attr.jfGradientStartColor, R.attr.jfGradientEndColor, R.attr.jfGradientOrientation,
                R.attr.jfSolidColor));
        ViewStyles.applyStrokeAttributes((CropView) view, a, indexes(styleable,
                R.attr.jfStrokeColor, R.attr.jfStrokeWidth));
        ViewStyles.applyShadowAttributes((ElevationShadowProvider) view, a, indexes(styleable,
                R.attr.jfElevation, R.attr.jfElevationShadowColor, android.R.attr.outlineAmbientShadowColor,
                android.R.attr.outlineSpotShadowColor, R.attr.jfShadowCanvasEnable));
        a.recycle();
    }

    /**
     * Positions of attrIds within styleable, in the order given.
     */
    public static int[] indexes(int[] styleable, int... attrIds) {
        int[] result = new int[attrIds.length];
        for (int i = 0; i < attrIds.length; i++) {
            result[i] = -1;
            for (int j = 0; j < styleable.length; j++) {
                if (styleable[j] == attrIds[i]) {
                    result[i] = j;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Fill, then the view's drawing (cropped to the outline when crop is on and the corners are
     * not all tiny), then the stroke. The shape follows the view's scroll, like a background.
     */
    public void draw(Canvas canvas, DrawCallback callback) {
        int scrollX = view.getScrollX(), scrollY = view.getScrollY();
        boolean crop = enableCrop && !ViewStyles.hasSmallCorners(shapeModel) && !shapeRect.isEmpty();
        int saveCount = crop ? canvas.saveLayer(scrollX, scrollY, scrollX + shapeRect.right,
                scrollY + shapeRect.bottom, null) : canvas.save();

        canvas.translate(scrollX, scrollY);
        fill.draw(canvas);
        canvas.translate(-scrollX, -scrollY);

        callback.draw(canvas);

        if (crop) {
            // Clearing everything outside the outline keeps the edge anti-aliased, which clipPath
            // would not.
            canvas.translate(scrollX, scrollY);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setXfermode(ViewStyles.clearXfermode);
            canvas.drawPath(cropPath, paint);
            paint.setXfermode(null);
        }
        canvas.restoreToCount(saveCount);

        if (stroke != null && strokeWidth > 0) {
            int[] state = view.getDrawableState();
            if (stroke instanceof AnimatedColorStateList) {
                ((AnimatedColorStateList) stroke).setState(state);
            }
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(stroke.getColorForState(state, stroke.getDefaultColor()));
            canvas.save();
            canvas.translate(scrollX, scrollY);
            canvas.drawPath(strokePath, paint);
            canvas.restore();
        }
    }

    /**
     * Paints the shadow on the parent's canvas under the view, lowered by half the lift
     * (elevation + translationZ) and spread by the lift. Nothing is painted without a lift or a
     * shadow color.
     */
    public void drawShadow(Canvas canvas) {
        float z = elevation + translationZ;
        if (z <= 0 || elevationShadowColor == null || shapeRect.isEmpty()) {
            return;
        }
        int color = elevationShadowColor.getColorForState(view.getDrawableState(),
                elevationShadowColor.getDefaultColor());
        int alpha = (int) (Color.alpha(color) * view.getAlpha() * shadowAlpha() / 255);
        int saveCount = canvas.save();
        canvas.translate(view.getLeft() + view.getTranslationX(), view.getTop() + view.getTranslationY() + z / 2);
        if (shadowCanvasEnable) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setAlpha(alpha);
            paint.setMaskFilter(new BlurMaskFilter(z, BlurMaskFilter.Blur.NORMAL));
            canvas.drawPath(shapePath, paint);
            paint.setMaskFilter(null);
        } else {
            Drawable shadow = ViewStyles.getShadowDrawable(context);
            shadow.setBounds((int) -z, (int) -z, (int) (shapeRect.right + z), (int) (shapeRect.bottom + z));
            shadow.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            shadow.setAlpha(alpha);
            shadow.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * Alpha (0 to 255) of what casts the shadow: the view's background, or the fill without one.
     */
    public int shadowAlpha() {
        Drawable background = view.getBackground();
        return ViewStyles.getDrawableAlpha(background != null ? background : fill);
    }

    /**
     * The outline behind native shadows: a plain or round rectangle when it can be one, else the
     * shape's path.
     */
    public void getOutline(Outline outline) {
        if (shapeRect.isEmpty()) {
            outline.setRect(0, 0, view.getWidth(), view.getHeight());
        } else {
            float[] sizes = shapeModel.getCornerSizes(shapeRect);
            int w = (int) shapeRect.right, h = (int) shapeRect.bottom;
            if (ViewStyles.hasSmallCorners(shapeModel)) {
                outline.setRect(0, 0, w, h);
            } else if (shapeModel.getCornerFamily() == CornerFamily.ROUNDED && sizes[0] == sizes[1]
                    && sizes[0] == sizes[2] && sizes[0] == sizes[3]) {
                outline.setRoundRect(0, 0, w, h, sizes[0]);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                outline.setPath(shapePath);
            } else {
                outline.setConvexPath(shapePath);
            }
        }
        outline.setAlpha(shadowAlpha() / 255f);
    }

    /**
     * Builds the outline, stroke and crop paths for a width x height view.
     */
    public void setCropSize(int width, int height) {
        shapeRect.set(0, 0, width, height);
        shapeModel.buildPath(shapeRect, 0, shapePath);
        shapeModel.buildPath(shapeRect, strokeWidth / 2, strokePath);
        cropPath.set(shapePath);
        cropPath.setFillType(Path.FillType.INVERSE_WINDING);
        fill.setBounds(0, 0, width, height);
        if (ViewStyles.hasLollipop) {
            view.invalidateOutline();
        }
        view.invalidate();
    }

    /**
     * Rebuilds the shape for the view's current size.
     */
    public void updateShape() {
        setCropSize(view.getWidth(), view.getHeight());
    }

    public ShapeModel getShapeModel() {
        return shapeModel;
    }

    public void setShapeModel(ShapeModel shapeModel) {
        this.shapeModel = shapeModel;
        fill.setShapeModel(shapeModel);
        updateShape();
    }

    public void setCornerRadius(float radius) {
        setCorners(CornerFamily.ROUNDED, radius);
    }

    public void setCornerCut(float cut) {
        setCorners(CornerFamily.CUT, cut);
    }

    public void setCorners(int cornerFamily, float size) {
        shapeModel.setCornerFamily(cornerFamily);
        shapeModel.setTopLeftCornerSize(new CornerSizeAbsolute(size));
        shapeModel.setTopRightCornerSize(new CornerSizeAbsolute(size));
        shapeModel.setBottomLeftCornerSize(new CornerSizeAbsolute(size));
        shapeModel.setBottomRightCornerSize(new CornerSizeAbsolute(size));
        setShapeModel(shapeModel);
    }

    public ColorStateList getStroke() {
        return stroke;
    }

    public void setStroke(ColorStateList stroke) {
        this.stroke = stroke;
        view.invalidate();
    }

    public void setStroke(int color) {
        setStroke(ColorStateList.valueOf(color));
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        updateShape();
    }

    public void setSolidColor(int color) {
        fill.setSolidColor(color);
        view.invalidate();
    }

    public void setGradientColors(int startColor, int endColor) {
        fill.setGradientColors(startColor, endColor);
        view.invalidate();
    }

    public int[] getGradientColor() {
        return fill.getGradientColors();
    }

    public int getGradientOrientation() {
        return fill.getGradientOrientation();
    }

    public void setGradientOrientation(int orientation) {
        fill.setGradientOrientation(orientation);
        view.invalidate();
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        view.invalidate();
    }

    public void setShadowCanvasEnable(boolean shadowCanvasEnable) {
        this.shadowCanvasEnable = shadowCanvasEnable;
        invalidateParent();
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    public void setTranslationZ(float translationZ) {
        this.translationZ = translationZ;
    }

    public ColorStateList getElevationShadowColor() {
        return elevationShadowColor;
    }

    public void setElevationShadowColor(ColorStateList color) {
        elevationShadowColor = color;
        invalidateParent();
    }

    public void setElevationShadowColor(int color) {
        setElevationShadowColor(ColorStateList.valueOf(color));
    }

    public void setOutlineAmbientShadowColor(ColorStateList color) {
        outlineAmbientShadowColor = color;
    }

    public void setOutlineSpotShadowColor(ColorStateList color) {
        outlineSpotShadowColor = color;
    }

    /**
     * The parent paints this view's shadow below Pie.
     */
    public void invalidateParent() {
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).invalidate();
        }
    }
}
