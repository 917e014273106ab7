/*
 * Shows a count as a pill of white 10dp text on the shared gradient. init fixes a 16dp height, a
 * 16dp minimum width and 5dp side padding, onMeasure forces the height, and setCount turns an int
 * into visibility and label text.
 */
package com.selbevia.midunovel.ui.widget.point;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.selbevia.midunovel.framework.ui.widget.JFTextView;

import app.style.util.ScreenUtils2;
import app.ui.popup.theme.ThemeColors;

/**
 * 数字圆角矩形
 */
public class CountCornerPointView extends JFTextView {
    /**
     * Static and shared by all instances, so each init overwrites the values an earlier instance
     * stored.
     */
    public static int minWidth;
    public static int pointHeight;
    public final static int startColor = ThemeColors.coralRed;
    public final static int endColor = ThemeColors.peach;
    @Override public void init(AttributeSet attrs, int defStyle) {
        super.init(attrs, defStyle);
        Context context = getContext();
        minWidth = ScreenUtils2.dp2px(context, 16);
        pointHeight = ScreenUtils2.dp2px(context, 16);
        // The radius is half the height, e.g. a 32px height gives 16.
        setCornerRadius(pointHeight / 2);
        setGradientOrientation(4);
        setGradientColors(startColor, endColor);

        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setTextColor(Color.WHITE);
        setMinWidth(minWidth);

        setPadding(ScreenUtils2.dp2px(context, 5), 0, ScreenUtils2.dp2px(context, 5), 0);
    }


    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is forced to the static pointHeight, 0 before any init. The width spec
        // passes through, so wide labels grow past the minimum width.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(pointHeight, MeasureSpec.EXACTLY));
    }


    /**
     * A negative count hides the badge. 0 to 99 show the number, so 0 stays visible. Anything
     * above 99, e.g. 150, shows "99+".
     */
    public void setCount(int count) {
        if (count < 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (count > 99) {
                setText("99+");
            } else {
                setText(String.valueOf(count));
            }
        }
    }

    public CountCornerPointView(Context context) {
        super(context);
    }

    public CountCornerPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountCornerPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
