/*
 * Recolors a view's background with the theme color for a "backgroundColor" entry, keeping a
 * GradientDrawable's shape where there is one.
 */
package skin.apply;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import skin.ColorResolver;
import skin.SkinAttr;
import theme.util.ThemeColors;

public class BackgroundColorApplier implements ViewApplier {


    @Override
    public void apply(View view, SkinAttr skinItem, ColorResolver colorResolver) {
        String strColor = colorResolver.resolveColor(skinItem);
        String alpha = skinItem.getAlpha();
        // Nothing changes while no theme is loaded or the entry has no alpha.
        if (TextUtils.isEmpty(strColor) || TextUtils.isEmpty(alpha)) {
            return;
        }
        try {
            int color = ThemeColors.parseHexColor(strColor, alpha);
            Drawable drawable = view.getBackground();
            if (drawable instanceof GradientDrawable) {
                // mutate gives this view its own drawable state, so other views sharing the same
                // resource keep their color.
                drawable = drawable.mutate();
                ((GradientDrawable) drawable).setColor(color);
                view.setBackground(drawable);
            } else {
                // Any background that is not a GradientDrawable is replaced by a plain color.
                view.setBackgroundColor(color);
            }
        } catch (Throwable thr) {
            // Errors are only printed, and the view keeps whatever background it had when the
            // failure occurred.
            try {
                thr.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        return "backgroundColor";
    }

}
