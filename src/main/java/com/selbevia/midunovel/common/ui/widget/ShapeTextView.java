/*
 * Paints a text view's own background as a GradientDrawable rectangle with rounded corners, a
 * solid or two-colour gradient fill and an optional dashed stroke. Attributes are read once in the
 * constructors through initAttributes, which subclasses may override to read more. onDraw paints
 * the background first so the text lies on top. The public fields and setters let code change the
 * values later; they are read again on each draw.
 */
package com.selbevia.midunovel.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbevia.midunovel.ui.R;

import app.style.base.tool.util.gradient.GradientUtils;

public class ShapeTextView extends AppCompatTextView {

    // radius
    public int radius, bottomLeftRadius, bottomRightRadius, topLeftRadius, topRightRadius;
    // color
    public int solidColor, strokeColor;
    // stroke
    public int strokeWidth, dashWidth, dashGap;
    // gradientColor
    public int startColor, endColor, gradientOrientation;

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because initAttributes is overridable, a subclass version runs here, before that
        // subclass's own constructor body and field initializers.
        initAttributes(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ShapeTextView);
        try {
            // All sizes default to 0 and all colours to 0, which is fully transparent;
            // gradientOrientation defaults to -1, meaning a solid fill.
            radius = typedArray.getDimensionPixelSize(R.styleable.ShapeTextView_radiusT, 0);
            bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeTextView_bottomLeftRadiusT, 0);
            bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeTextView_bottomRightRadiusT, 0);
            topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeTextView_topLeftRadiusT, 0);
            topRightRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeTextView_topRightRadiusT, 0);
            solidColor = typedArray.getColor(R.styleable.ShapeTextView_solidColorT, 0);
            strokeColor = typedArray.getColor(R.styleable.ShapeTextView_strokeColorT, 0);
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeTextView_strokeWidthT, 0);
            dashWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeTextView_dashWidthT, 0);
            dashGap = typedArray.getDimensionPixelSize(R.styleable.ShapeTextView_dashGapT, 0);
            startColor = typedArray.getColor(R.styleable.ShapeTextView_startColorT, 0);
            endColor = typedArray.getColor(R.styleable.ShapeTextView_endColorT, 0);
            gradientOrientation = typedArray.getInt(R.styleable.ShapeTextView_colorOrientationT, -1);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * 绘制背景
     */
    public void drawBackground(Canvas canvas) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // A nonzero uniform radius wins over the four corner values; the per-corner array holds x
        // and y pairs in the order top-left, top-right, bottom-right, bottom-left.
        if (radius != 0) {
            gradientDrawable.setCornerRadius(radius);
        } else {
            gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        // Uses the measured size, so the shape covers the whole view including its padding.
        gradientDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        if (gradientOrientation == -1) {
            //绘制纯色
            gradientDrawable.setColor(solidColor);
        } else {
            //绘制渐变色
            gradientDrawable.setOrientation(GradientUtils.toOrientation(gradientOrientation));
            gradientDrawable.setColors(new int[]{startColor, endColor});
        }
        //绘制描边
        gradientDrawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        gradientDrawable.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Background first, then super.onDraw, so the text is painted over the shape.
        drawBackground(canvas);
        super.onDraw(canvas);
    }

    public void setRadius(int radius) {
        // The setters only store the value and do not call invalidate; it shows on the next
        // redraw.
        this.radius = radius;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setDashWidth(int dashWidth) {
        this.dashWidth = dashWidth;
    }

    public void setDashGap(int dashGap) {
        this.dashGap = dashGap;
    }

    public void setGradientOrientation(int gradientOrientation) {
        this.gradientOrientation = gradientOrientation;
    }
}
