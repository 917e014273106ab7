/*
 * Base for badge buttons. It reads the rp_stroke attribute, then builds a fresh GradientDrawable
 * background in a fixed order: the subclass's configureDrawable sets shape and color, applyStroke
 * optionally adds a border, and the subclass's applyTextStyle styles the text. updateBackground
 * already runs inside this constructor, before any subclass constructor body, so subclass
 * overrides may rely only on resources and inherited state.
 */
package com.norvarel.framework.ui.redpoint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.norvarel.framework.ui.R;

public abstract class RedPoint extends Button {

    public boolean supportStroke = false;

    public RedPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.rp);
        supportStroke = typedArray.getBoolean(R.styleable.rp_rp_stroke, false);
        typedArray.recycle();

        updateBackground();
    }

    /**
     * A new drawable is built on every call, so nothing from an earlier configuration, such as an
     * oval shape, carries over.
     */
    public void updateBackground() {
        GradientDrawable drawable = new GradientDrawable();
        configureDrawable(drawable);
        // The stroke is applied after the subclass configuration, so when supportStroke is true it
        // replaces any stroke a subclass might set.
        applyStroke(drawable);

        setBackgroundDrawable(drawable);
        applyTextStyle();
    }

    public void applyStroke(GradientDrawable drawable) {
        if (this.supportStroke) {
            int strokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.red_point_stroke_width);
            int strokeColor = getContext().getResources().getColor(R.color.red_point_stroke_color);
            drawable.setStroke(strokeWidth, strokeColor);

        }
    }

    public abstract void configureDrawable(GradientDrawable drawable);

    public abstract void applyTextStyle();

    public final boolean isSupportStroke() {
        return this.supportStroke;
    }

    public final void setSupportStroke(boolean support) {
        // Returns early when nothing changes, which avoids a needless relayout and background
        // rebuild.
        if (supportStroke == support) return;

        supportStroke = support;

        // 各参数会对ui产生影响
        requestLayout();
        // The subclasses' onMeasure picks a different fixed size depending on stroke support,
        // which is why the layout request accompanies the rebuild.
        updateBackground();
    }
}
