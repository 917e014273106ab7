/*
 * A text-free dot badge: a solid-colored oval measured to a fixed square from resources, with a
 * different size when a stroke is on. It extends RedPoint directly, so it has none of
 * RedPointTextView's text styling, padding or setText handling.
 */
package com.norvarel.framework.ui.redpoint;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.norvarel.framework.ui.R;

public class SampleRedPointView extends RedPoint {

    public SampleRedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleRedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyTextStyle() {
    }

    @Override
    public void configureDrawable(GradientDrawable drawable) {
        drawable.setShape(GradientDrawable.OVAL);

        drawable.setColor(
                getContext().getResources().getColor(R.color.red_point_gradient_single_color));
    }

    /**
     * Both measure specs are ignored and super is not called; setMeasuredDimension alone fulfils
     * the onMeasure contract. When setSupportStroke toggles the stroke, its requestLayout makes
     * this pick the other size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;

        if (isSupportStroke())
            w = getContext().getResources().getDimensionPixelSize(R.dimen.red_point_simple_with_stroke_size);
        else
            w = getContext().getResources().getDimensionPixelSize(R.dimen.red_point_simple_size);

        setMeasuredDimension(w, w);
    }
}
