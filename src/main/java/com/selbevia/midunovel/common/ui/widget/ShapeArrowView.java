/*
 * Draws a rounded, optionally gradient, stroked rectangle behind the text like its parent, but can
 * shrink that rectangle on one side and fill a triangle in the freed strip so the shape reads as a
 * speech bubble. The arrow settings come from layout attributes read in initAttributes, which the
 * parent constructor calls. drawBackground runs from the parent's onDraw before the text is drawn.
 * An arrowOffset of -1 puts the arrow tip at the middle of its side; any other value is the tip's
 * distance in pixels from the top or left edge.
 */
package com.selbevia.midunovel.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.selbevia.midunovel.ui.R;

import app.style.base.tool.util.screen.ScreenUtils2;
import app.style.base.tool.util.gradient.GradientUtils;

public class ShapeArrowView extends ShapeTextView {

    // 箭头位置：0 左，1 右，2 上，3 下，-1 无
    public int arrowLocation;
    // 箭头长度
    public int arrowWidth;
    // 箭头高度
    public int arrowHeight;
    // 箭头偏移
    public int arrowOffset;


    public ShapeArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getArrowMoveHeight() {
        // Tip position for left and right arrows, read from the measured size, so it only holds
        // after measure; a 40 px tall view with offset -1 gives 20.
        return arrowOffset == -1 ? getMeasuredHeight() / 2 : arrowOffset;
    }

    private int getArrowMoveWidth() {
        return arrowOffset == -1 ? getMeasuredWidth() / 2 : arrowOffset;
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        // The parent call loads the shared shape attributes first; the arrow attributes are then
        // read from the same styleable, with 4dp defaults for both arrow dimensions.
        super.initAttributes(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        try {
            arrowLocation = typedArray.getInt(R.styleable.ShapeTextView_arrowLocationT, -1);
            arrowWidth = typedArray.getDimensionPixelOffset(R.styleable.ShapeTextView_arrowWidthT, ScreenUtils2.dpToPx(getContext(), 4.0F));
            arrowHeight = typedArray.getDimensionPixelOffset(R.styleable.ShapeTextView_arrowHeightT, ScreenUtils2.dpToPx(getContext(), 4.0F));
            // The -1 default keeps the centre sentinel when the attribute is absent.
            arrowOffset = typedArray.getDimensionPixelOffset(R.styleable.ShapeTextView_arrowOffset, -1);


        } finally {
            typedArray.recycle();
        }

    }

    /**
     * draw background
     */
    @Override
    public void drawBackground(Canvas canvas) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius != 0) {
            gradientDrawable.setCornerRadius(radius);
        } else {
            gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        int left = 0;
        int top = 0;
        int right = getMeasuredWidth();
        int bottom = getMeasuredHeight();
        // Left and top arrows push the start edge in, right and bottom arrows pull the end edge
        // in, each by the arrow depth; a 100 px wide view with a 12 px left arrow gets bounds 12
        // to 100.
        if (arrowLocation != -1) {
            if (arrowLocation == 0) {
                left = arrowWidth;
                top = 0;
            } else if (arrowLocation == 1) {
                top = 0;
                left = 0;
                right = getMeasuredWidth() - arrowWidth;
            } else if (arrowLocation == 2) {
                top = arrowHeight;
                left = 0;
            } else if (arrowLocation == 3) {
                top = 0;
                left = 0;
                bottom = getMeasuredHeight() - arrowHeight;
            }

        }

        gradientDrawable.setBounds(left, top, right, bottom);
        if (gradientOrientation == -1) {
            //solid color
            gradientDrawable.setColor(solidColor);
        } else {
            //gradient color
            gradientDrawable.setOrientation(GradientUtils.toOrientation(gradientOrientation));
            gradientDrawable.setColors(new int[]{startColor, endColor});
        }
        //stroke
        gradientDrawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        gradientDrawable.draw(canvas);
        //绘制箭头
        if (arrowLocation != -1) {
            // The tip sits on the view edge and the base on the rectangle edge; a left arrow with
            // height 40, arrowHeight 8 and offset -1 runs from (0,20) to (arrowWidth,16) and
            // (arrowWidth,24).
            Path path = new Path();
            if (arrowLocation == 0) {
                // 设置起点位置
                path.moveTo(0, getArrowMoveHeight());
                path.lineTo(arrowWidth, getArrowMoveHeight() - arrowHeight / 2);
                path.lineTo(arrowWidth, getArrowMoveHeight() + arrowHeight / 2);
            } else if (arrowLocation == 1) {
                // 设置起点位置
                path.moveTo(getMeasuredWidth(), getArrowMoveHeight());
                path.lineTo(getMeasuredWidth() - arrowWidth, getArrowMoveHeight() - arrowHeight / 2);
                path.lineTo(getMeasuredWidth() - arrowWidth, getArrowMoveHeight() + arrowHeight / 2);
            } else if (arrowLocation == 3) {
                // 设置起点位置
                path.moveTo(getArrowMoveWidth(), getMeasuredHeight());
                path.lineTo(getArrowMoveWidth() - (arrowWidth / 2), getMeasuredHeight() - arrowHeight);
                path.lineTo(getArrowMoveWidth() + (arrowWidth / 2), getMeasuredHeight() - arrowHeight);
            } else if (arrowLocation == 2) {
                // 设置起点位置
                path.moveTo(getArrowMoveWidth(), 0);
                path.lineTo(getArrowMoveWidth() - (arrowWidth / 2), arrowHeight);
                path.lineTo(getArrowMoveWidth() + (arrowWidth / 2), arrowHeight);
            }
            path.close();
            // 绘制三角形
            Paint paint = new Paint();
            // The triangle is filled with solidColor and has no stroke, also when the rectangle
            // uses a gradient.
            paint.setColor(solidColor);
            canvas.drawPath(path, paint);
        }
    }

    public int getArrowLocation() {
        return arrowLocation;
    }

    public void setArrowLocation(int arrowLocation) {
        this.arrowLocation = arrowLocation;
        // Redraws at once so the new side is shown.
        invalidate();
    }

    public void setArrowOffset(int arrowOffset) {
        this.arrowOffset = arrowOffset;
    }

}
