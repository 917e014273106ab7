/*
 * A circle-capable badge with a solid color. One character gives an oval in the square compact
 * view, which is a circle; longer text gives a rectangle rounded by a radius from resources.
 */
package com.norvarel.framework.ui.redpoint;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.norvarel.framework.ui.R;

public class RegularRedPointView extends RedPointTextView {

    public RegularRedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularRedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isCircleCapable() {
        return true;
    }

    @Override
    public void configureDrawable(GradientDrawable drawable) {
        // Because isCircleCapable is true, this check matches isCompact, so the oval is only ever
        // drawn in square bounds.
        if (hasSingleChar())
            drawable.setShape(GradientDrawable.OVAL);
        else {
            drawable.setShape(GradientDrawable.RECTANGLE);

            int radius = getContext().getResources().getDimensionPixelSize(R.dimen.red_point_prompt_corner_radius);
            drawable.setCornerRadius(radius);
        }

        // setColor below supplies one solid color, so the fill shows no gradient despite the
        // orientation and gradient type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setColor(
                getContext().getResources().getColor(R.color.red_point_gradient_single_color));
    }
}
