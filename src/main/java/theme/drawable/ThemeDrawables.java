/*
 * Builds the GradientDrawable-based pieces used for reader theming: a two-color vertical gradient,
 * a solid rounded rectangle, and a three-layer progress drawable made from rounded rectangles.
 */
package theme.drawable;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.annotation.ColorInt;

public class ThemeDrawables {

    /**
     * TOP_BOTTOM places the first color at the top edge, so top is drawn at the top and
     * bottom at the bottom.
     */
    public static GradientDrawable gradientBackground(int top, int bottom) {
        final GradientDrawable content = new GradientDrawable();
        content.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        final int[] colors = new int[]{top, bottom};
        content.setColors(colors);
        return content;
    }

    public static Drawable roundedRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * The layer ids are what ProgressBar and SeekBar look up. The background layer stays whole,
     * while each ClipDrawable shows only a left-anchored share of its rectangle, set by the level
     * the bar gives it, so the fill and the track grow from the left edge. The bar height doubles
     * as the corner radius.
     */
    public static LayerDrawable progressDrawable(@ColorInt int backgroundColor, @ColorInt int fillColor, @ColorInt int trackColor, int barHeight) {
        Drawable bg = roundedRect(backgroundColor, barHeight);
        Drawable sec = roundedRect(trackColor, barHeight);
        Drawable prog = roundedRect(fillColor, barHeight);
        Drawable layers[] = new Drawable[3];
        layers[0] = bg;
        layers[1] = new ClipDrawable(sec, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        layers[2] = new ClipDrawable(prog, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable progress = new LayerDrawable(layers);
        progress.setId(0, android.R.id.background);
        progress.setId(1, android.R.id.secondaryProgress);
        progress.setId(2, android.R.id.progress);
        return progress;
    }

}
