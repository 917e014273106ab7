/*
 * Draws a fixed-size gradient dot: init stores an 8dp size in static fields and sets the corner
 * radius and gradient colours, and onMeasure reports that size whatever the parent offers.
 */
package com.selbevia.midunovel.ui.widget.point;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selbevia.midunovel.framework.ui.widget.JFView;

import app.style.util.ScreenUtils2;
import app.ui.popup.theme.ThemeColors;

/**
 * 圆点
 */
public class CircularPointView extends JFView {
    /**
     * Static, so every instance shares it and each init rewrites it; onMeasure reads it and gets 0
     * if no init has run yet.
     */
    public static int pointWidth;
    public static int pointHeight;
    public final static int startColor = ThemeColors.coralRed;
    public final static int endColor = ThemeColors.peach;

    @Override public void init(AttributeSet attrs, int defStyle) {
        super.init(attrs, defStyle);
        Context context = getContext();
        pointWidth = ScreenUtils2.dp2px(context, 8);
        pointHeight = ScreenUtils2.dp2px(context, 8);
        // The radius is half the side using integer division, e.g. a 16px side gives 8 and a 21px
        // side gives 10.
        setCornerRadius(pointWidth / 2);
        setGradientOrientation(4);
        setGradientColors(startColor, endColor);
    }


    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                View.MeasureSpec.makeMeasureSpec(pointWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pointHeight, View.MeasureSpec.EXACTLY));
    }


    public CircularPointView(Context context) {
        super(context);
    }

    public CircularPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
