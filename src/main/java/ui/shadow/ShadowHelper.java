/*
 * Draws a blurred shadow and then a rounded background for a host view; the background can be
 * solid or a gradient, with an optional stroke. loadAttributes reads the styled attributes, then
 * builds the blur paint and, if enabled, sets the view's padding to make room for the shadow. The
 * host must call updateBounds with its size before draw, because drawing uses the two rectangles
 * computed there. draw paints the shadow and then the background over it, between save and
 * restore. The background drawable is rebuilt from the current fields on each draw, so the color
 * setters take effect at the next redraw. The blur paint, however, is only built in applyBlur.
 */
package ui.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.AttributeSet;
import android.view.View;

import com.selbevia.midunovel.ui.R;

/**
 * 这段代码是一个名为`ShadowHelper`的Java类，它包含了一些与阴影相关的方法和变量。
 * `ShadowHelper`类的构造函数接受两个参数，一个是View对象，另一个是Context对象。
 * 这两个参数被保存在类的成员变量中，以便在后续的方法中使用。
 */
@Deprecated
public class ShadowHelper {
    /**
     * 圆角半径。
     */
    public int radius;

    /**
     * 背景的左下角圆角半径。
     */
    public int bottomLeftRadius;

    /**
     * 背景的右下角圆角半径。
     */
    public int bottomRightRadius;

    /**
     * 背景的左上角圆角半径。
     */
    public int topLeftRadius;

    /**
     * 背景的右上角圆角半径。
     */
    public int topRightRadius;

    /**
     * 背景的填充颜色。
     */
    public int solidColor;

    /**
     * 背景的描边颜色。
     */
    public int strokeColor;

    /**
     * 背景的描边宽度。
     */
    public int strokeWidth;

    /**
     * 背景描边的虚线宽度。
     */
    public int dashWidth;

    /**
     * 背景描边的虚线间隔。
     */
    public int dashGap;

    /**
     * 背景的渐变起始颜色。
     */
    public int startColor;

    /**
     * 背景的渐变结束颜色。
     */
    public int endColor;

    /**
     * 背景的渐变方向，-1 表示纯色。
     */
    public int orientation;

    /**
     * 阴影的X方向偏移量。
     */
    public int shadowOffsetX;

    /**
     * 阴影的Y方向偏移量。
     */
    public int shadowOffsetY;

    /**
     * 阴影的颜色。
     */
    public int shadowColor;

    /**
     * 阴影的模糊半径。
     */
    public int shadowBlur;

    /**
     * 是否自动应用内边距。
     */
    public boolean autoPadding;

    /**
     * 阴影的画笔对象。
     */
    public Paint shadowPaint;

    /**
     * 背景的矩形区域。
     */
    public Rect shadowRect = new Rect();

    /**
     * 阴影的RectF区域。
     */
    public RectF shadowRectF = new RectF();

    /**
     * 与`ShadowHelper`关联的View对象。
     */
    public View view;

    /**
     * 与`ShadowHelper`关联的Context对象。
     */
    public final Context context;

    /**
     * `ShadowHelper`类的构造函数。
     *
     * @param view 与`ShadowHelper`关联的View对象。
     * @param context 与`ShadowHelper`关联的Context对象。
     */
    public ShadowHelper(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 加载阴影的属性。
     *
     * @param attrs `AttributeSet`对象，包含阴影的属性。
     * @param defStyle 默认的阴影样式。
     */
    public void loadAttributes(AttributeSet attrs, int defStyle) {
        // defStyle is passed as the default style attribute and the style resource is 0. The
        // TypedArray must be recycled, which the finally block does.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MDShadow, defStyle, 0);
        try {
            // Every dimension defaults to 0 px. A nonzero radius later overrides the four
            // per-corner radii.
            radius = a.getDimensionPixelSize(R.styleable.MDShadow_md_radius, 0);
            bottomLeftRadius = a.getDimensionPixelSize(R.styleable.MDShadow_md_bottom_left_radius, 0);
            bottomRightRadius = a.getDimensionPixelSize(R.styleable.MDShadow_md_bottom_right_radius, 0);
            topLeftRadius = a.getDimensionPixelSize(R.styleable.MDShadow_md_top_left_radius, 0);
            topRightRadius = a.getDimensionPixelSize(R.styleable.MDShadow_md_top_right_radius, 0);
            solidColor = a.getColor(R.styleable.MDShadow_md_solid_color, 0);
            strokeColor = a.getColor(R.styleable.MDShadow_md_stroke_color, 0);
            strokeWidth = a.getDimensionPixelSize(R.styleable.MDShadow_md_stroke_width, 0);
            dashWidth = a.getDimensionPixelSize(R.styleable.MDShadow_md_dash_width, 0);
            dashGap = a.getDimensionPixelSize(R.styleable.MDShadow_md_dash_gap, 0);
            startColor = a.getColor(R.styleable.MDShadow_md_start_color, 0);
            endColor = a.getColor(R.styleable.MDShadow_md_end_color, 0);
            // The default -1 selects a solid fill. Values 0 to 7 map to gradient directions in
            // toGradientOrientation.
            orientation = a.getInt(R.styleable.MDShadow_md_color_orientation, -1);
            shadowOffsetX = a.getDimensionPixelSize(R.styleable.MDShadow_md_shadow_offset_x, 0);
            shadowOffsetY = a.getDimensionPixelSize(R.styleable.MDShadow_md_shadow_offset_y, 0);
            shadowColor = a.getColor(R.styleable.MDShadow_md_shadow_color, 0);
            shadowBlur = a.getDimensionPixelSize(R.styleable.MDShadow_md_shadow_blur, 0);
            // Padding is applied automatically unless the attribute turns it off.
            autoPadding = a.getBoolean(R.styleable.MDShadow_md_auto_padding, true);
        } catch (Exception e) {
            // After a failure, fields not yet read keep their earlier values: 0, or false for
            // autoPadding. Blur and padding are still applied below.
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        // Both calls depend on the values just read, so they must run after the attribute block.
        applyBlur();
        applyPadding();
    }

    /**
     * 设置描边颜色。
     *
     * @param strokeColor 描边颜色。
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * 应用阴影的模糊效果。
     */
    public final void applyBlur() {
        // A paint is built only for a positive blur. Otherwise shadowPaint keeps its previous
        // value, which starts as null.
        if (shadowBlur > 0) {
            shadowPaint = new Paint();
            shadowPaint.setColor(shadowColor);
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL));
            // A BlurMaskFilter is not drawn under hardware acceleration, so the view switches to a
            // software layer.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 绘制阴影和背景。
     *
     * @param canvas 用于绘制的Canvas对象。
     */
    public void draw(Canvas canvas) {
        System.currentTimeMillis();

        // The canvas state is restored after the two drawing steps.
        canvas.save();

        // The shadow is drawn first so the background covers it, leaving only the offset and
        // blurred edge visible.
        drawShadow(canvas);
        drawBackground(canvas);

        canvas.restore();

        System.currentTimeMillis();
    }

    /**
     * 绘制阴影的圆角矩形。
     *
     * @param canvas 用于绘制阴影的Canvas对象。
     */
    public final void drawShadow(Canvas canvas) {
        // This check keeps the paint from being used when applyBlur has not created it for a zero
        // blur.
        if (shadowBlur <= 0) {
            return;
        }
        // Only the uniform radius is used here. With radius 0 and per-corner radii, the shadow
        // keeps square corners.
        canvas.drawRoundRect(shadowRectF, radius, radius, shadowPaint);
    }

    /**
     * 应用阴影的内边距。
     */
    public final void applyPadding() {
        if (autoPadding) {
            // The padding mirrors the shadow's reach. With blur 10 and offsetX 4, left is 6 and
            // right is 14. With offsetY -3, top is 13 and bottom is 7.
            int paddingLeft = shadowBlur - shadowOffsetX > 0 ? shadowBlur - shadowOffsetX : 0;
            int paddingTop = shadowBlur - shadowOffsetY > 0 ? shadowBlur - shadowOffsetY : 0;
            int paddingRight = shadowBlur + shadowOffsetX;
            int paddingBottom = shadowBlur + shadowOffsetY;
            // This replaces whatever padding the view had before.
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * 设置填充颜色，并取消渐变。
     *
     * @param solidColor 填充颜色。
     */
    public void setSolidColor(int solidColor) {
        // Resetting orientation to -1 makes drawBackground take the solid-color branch.
        this.orientation = -1;
        this.solidColor = solidColor;
    }

    /**
     * 更新背景和阴影的边界。
     *
     * @param width 视图的宽度。
     * @param height 视图的高度。
     * @param top 未使用。
     * @param bottom 未使用。
     */
    public void updateBounds(int width, int height, int top, int bottom) {

        // The background insets match the padding. With width 100, blur 10 and offsetX 4, left is
        // 6 and right is min(86, 100) = 86.
        shadowRect.left = shadowBlur - shadowOffsetX > 0 ? shadowBlur - shadowOffsetX : 0;
        shadowRect.top = shadowBlur - shadowOffsetY > 0 ? shadowBlur - shadowOffsetY : 0;

        int right = width - shadowBlur - shadowOffsetX;
        // The min with width keeps a negative offset from moving the edge past the view's width.
        shadowRect.right = right < width ? right : width;

        int bottom0 = height - shadowBlur - shadowOffsetY;
        shadowRect.bottom = bottom0 < height ? bottom0 : height;

        // The shadow is the background rectangle moved by the offsets. In the example it spans 10
        // to 90, and the 10 px blur reaches 0 to 100.
        shadowRectF.left = shadowRect.left + shadowOffsetX;
        shadowRectF.top = shadowRect.top + shadowOffsetY;
        shadowRectF.right = shadowRect.right + shadowOffsetX;
        shadowRectF.bottom = shadowRect.bottom + shadowOffsetY;
    }


    /**
     * 绘制背景。
     *
     * @param canvas 用于绘制背景的Canvas对象。
     */
    public final void drawBackground(Canvas canvas) {
        // A new drawable is built on every draw, so it always reflects the current fields.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius != 0) {
            gradientDrawable.setCornerRadius(radius);
        } else {
            // setCornerRadii takes eight values, as x/y pairs for top-left, top-right,
            // bottom-right and bottom-left.
            float[] radii = new float[+8];
            radii[0] = radii[1] = topLeftRadius;
            radii[2] = radii[3] = topRightRadius;
            radii[4] = radii[5] = bottomRightRadius;
            radii[6] = radii[7] = bottomLeftRadius;
            gradientDrawable.setCornerRadii(radii);
        }
        gradientDrawable.setBounds(shadowRect);
        // -1 uses solidColor. Any other value uses a two-color gradient from startColor to
        // endColor.
        if (orientation == -1) {
            gradientDrawable.setColor(solidColor);
        } else {
            gradientDrawable.setOrientation(toGradientOrientation());
            gradientDrawable.setColors(new int[]{startColor, endColor});
        }
        // A stroke width of 0 draws no visible stroke. A dashWidth of 0 draws a continuous line.
        gradientDrawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);

        gradientDrawable.draw(canvas);
    }

    /**
     * 将渐变方向转换为`GradientDrawable`的方向。
     *
     * @return 返回对应的`GradientDrawable.Orientation`对象。
     */
    public final Orientation toGradientOrientation() {
        // Values outside 0 to 7 fall through to LEFT_RIGHT, the same result as case 0.
        switch (orientation) {
            case 0: return Orientation.LEFT_RIGHT;
            case 1: return Orientation.RIGHT_LEFT;
            case 2: return Orientation.TOP_BOTTOM;
            case 3: return Orientation.BOTTOM_TOP;
            case 4: return Orientation.TL_BR;
            case 5: return Orientation.TR_BL;
            case 6: return Orientation.BR_TL;
            case 7: return Orientation.BL_TR;
        }
        return Orientation.LEFT_RIGHT;
    }
}
