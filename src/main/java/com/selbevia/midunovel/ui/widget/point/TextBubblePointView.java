/*
 * Draws a small label bubble with white 10dp text on the shared gradient. init sets a 16dp height,
 * a 20dp minimum width and 5dp side padding, and shapes the corners through the shape model.
 * onMeasure forces only the height.
 */
package com.selbevia.midunovel.ui.widget.point;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.selbevia.midunovel.framework.ui.widget.JFTextView;

import app.style.shape.model.CornerSizeAbsolute;
import app.style.shape.model.ShapeModel;
import app.style.util.ScreenUtils2;
import app.ui.popup.theme.ThemeColors;

/**
 * 文字泡泡
 *
 */
public class TextBubblePointView extends JFTextView {
    /**
     * Static, shared by every instance and rewritten by each init; onMeasure reads pointHeight,
     * which is 0 before any init has run.
     */
    public static int minWidth;
    public static int pointHeight;
    public final static int startColor = ThemeColors.coralRed;
    public final static int endColor = ThemeColors.peach;

    @Override
    public void init(AttributeSet attrs, int defStyle) {
        super.init(attrs, defStyle);
        Context context = getContext();
        minWidth = ScreenUtils2.dp2px(context, 20);
        pointHeight = ScreenUtils2.dp2px(context, 16);

        // Three corners use half the height and the bottom-left uses 2dp, so one corner stays
        // nearly square. For example, a 32px height gives 16px radii on three corners. The model
        // is edited and then passed back through setShapeModel.
        ShapeModel model = getShapeModel();
        model.setTopLeftCornerSize(new CornerSizeAbsolute(pointHeight / 2));
        model.setTopRightCornerSize(new CornerSizeAbsolute(pointHeight / 2));
        model.setBottomLeftCornerSize(new CornerSizeAbsolute(ScreenUtils2.dp2px(context, 2)));
        model.setBottomRightCornerSize(new CornerSizeAbsolute(pointHeight / 2));
        setShapeModel(model);
        setGradientOrientation(4);
        setGradientColors(startColor, endColor);

        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setTextColor(Color.WHITE);
        setMinWidth(minWidth);

        setPadding(ScreenUtils2.dp2px(context, 5), 0, ScreenUtils2.dp2px(context, 5), 0);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged, so the text plus padding decides any width
        // above the minimum.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(pointHeight, View.MeasureSpec.EXACTLY));
    }

    public TextBubblePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextBubblePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
