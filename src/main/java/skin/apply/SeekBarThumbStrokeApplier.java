/*
 * Sets a one-pixel stroke in the theme color around a SeekBar's thumb for a "seekBarThumbStroke"
 * entry.
 */
package skin.apply;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;

import skin.ColorResolver;
import skin.SkinAttr;
import theme.util.ThemeColors;

public class SeekBarThumbStrokeApplier  implements ViewApplier {
    @Override
    public void apply(View view, SkinAttr skinItem, ColorResolver colorResolver) {
        String strColor = colorResolver.resolveColor(skinItem);
        String alpha = skinItem.getAlpha();
        // Any view that is not a SeekBar is ignored, even when the attribute is declared on it.
        if (view instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) view;
            try {
                int color = ThemeColors.parseHexColor(strColor, alpha);
                Drawable thumbDraw = seekBar.getThumb();
                // Only a GradientDrawable thumb can take a stroke; other thumb types stay as they
                // are, and mutate keeps the change off shared drawable state.
                if (thumbDraw instanceof GradientDrawable) {
                    ((GradientDrawable) thumbDraw.mutate()).setStroke(1, color);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        return "seekBarThumbStroke";
    }

}
