/*
 * Draws a rounded-rectangle fill, border or both behind the text, using the colour, width, corner
 * radius and style read from XML attributes. The constructor reads the attributes and builds the
 * paint. Every draw recomputes the paint style and the rectangle from the current measured size
 * before painting the shape under the text. A transparent colour, which is the default, draws
 * nothing.
 */
package com.selbevia.midunovel.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbevia.midunovel.ui.R;

/**
 * TextView 增加了 边框 样式
 */
@Deprecated
public class CommonBorderTextView extends AppCompatTextView {
    // 根据xml配置分别设置填充、边框的样式
    private static final int STYLE_FILL = 0;
    private static final int STYLE_STROKE = 1;
    private static final int STYLE_FILL_AND_STROKE = 2;

    public Paint paint;
    public RectF borderRect;
    public int borderColor; // 边框颜色
    public int borderWidth; // 边框宽度
    public int ovalRadius; // 圆角半径
    public int borderStyle; // 边框的样式设置

    public CommonBorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonBorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonBorderTextView, 0, 0);
        try {
            borderColor = ta.getInteger(R.styleable.CommonBorderTextView_borderColor, Color.TRANSPARENT);
            borderWidth = ta.getDimensionPixelSize(R.styleable.CommonBorderTextView_borderWidth, 0);
            ovalRadius = ta.getDimensionPixelSize(R.styleable.CommonBorderTextView_ovalRadius, 0);
            // Style defaults to stroke when the attribute is absent; a value outside 0 to 2
            // matches no case in updatePaintStyle and leaves the paint at its default style.
            borderStyle = ta.getInteger(R.styleable.CommonBorderTextView_borderStyle, STYLE_STROKE);
        } finally {
            ta.recycle();
        }
        initPaint();
    }

    public final void initPaint() {
        // updatePaintStyle needs both the rectangle and the paint, so they are created first; the
        // rectangle it computes here uses a measured size of 0 and is replaced in onDraw.
        borderRect = new RectF(0, 0, 0, 0);
        paint = new Paint();
        updatePaintStyle();
        paint.setStrokeWidth(borderWidth);
        paint.setAntiAlias(true);  //抗锯齿
    }


    /**
     * 根据属性展示边框
     */
    public final void updatePaintStyle() {
        switch (borderStyle) {
            case STYLE_FILL:
                paint.setStyle(Paint.Style.FILL);
                // Fill zeroes the borderWidth field itself, so the rectangle covers the whole view
                // and any later stroke style keeps a width of 0.
                borderWidth = 0;
                break;
            case STYLE_STROKE:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(borderWidth);
                break;
            case STYLE_FILL_AND_STROKE:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(borderWidth);
                break;
        }
        // The rectangle is inset by the border width on every side, e.g. a 200x80 view with width
        // 4 gives (4, 4, 196, 76).
        borderRect.left = borderWidth;
        borderRect.top = borderWidth;
        borderRect.right = getMeasuredWidth() - borderWidth;
        borderRect.bottom = getMeasuredHeight() - borderWidth;
        paint.setColor(borderColor);  //边框颜色
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Recomputed on each draw because the measured size is only known after layout.
        updatePaintStyle();
        if (borderColor != Color.TRANSPARENT) {
            canvas.drawRoundRect(borderRect, ovalRadius, ovalRadius, paint);
        }
        // The text is drawn after the shape so it stays on top of any fill.
        super.onDraw(canvas);
    }
}
