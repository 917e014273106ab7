/*
 * A badge whose background is a left-to-right gradient rectangle with per-corner radii taken from
 * resources. It reports itself as not circle-capable, so RedPointTextView never switches it into
 * square compact mode and always gives it horizontal padding.
 */
package com.norvarel.framework.ui.redpoint;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.norvarel.framework.ui.R;

public class IrregularRedPointView extends RedPointTextView {

    public IrregularRedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IrregularRedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void configureDrawable(GradientDrawable drawable) {
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // The gradient colors are set only on API 16 and up; below that this method gives the
        // drawable no fill colors at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

            int startColor = getContext().getResources().getColor(R.color.red_point_gradient_start_color);
            int endColor = getContext().getResources().getColor(R.color.red_point_gradient_end_color);

            drawable.setColors(new int[]{startColor, endColor});
        }

        int topCornerRadius = getContext().getResources()
                .getDimensionPixelSize(R.dimen.red_point_prompt_corner_lt_radius);
        int bottomCornerRadius = getContext().getResources()
                .getDimensionPixelSize(R.dimen.red_point_prompt_corner_lb_radius);
        // GradientDrawable reads the pairs as top-left, top-right, bottom-right and bottom-left,
        // so the first three corners take topCornerRadius and only the bottom-left corner takes
        // bottomCornerRadius.
        float[] radii = { topCornerRadius, topCornerRadius, topCornerRadius, topCornerRadius,
                topCornerRadius, topCornerRadius, bottomCornerRadius, bottomCornerRadius };
        drawable.setCornerRadii(radii);
    }

    @Override
    public boolean isCircleCapable() {
        // Because of this, isCompact is always false for this view, whatever its text.
        return false;
    }
}
