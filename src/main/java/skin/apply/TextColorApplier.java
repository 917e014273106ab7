/*
 * Sets a TextView's text color to the theme color for a "textColor" entry.
 */
package skin.apply;

import android.view.View;
import android.widget.TextView;

import skin.ColorResolver;
import skin.SkinAttr;
import theme.util.ThemeColors;

public class TextColorApplier implements ViewApplier {

    @Override
    public void apply(View view, SkinAttr skinItem, ColorResolver colorResolver) {
        // Views that are not TextViews are skipped, so declaring textColor on them does nothing.
        if (view instanceof TextView) {
            String color = colorResolver.resolveColor(skinItem);
            String alpha = skinItem.getAlpha();
            try {
                int colorInt = ThemeColors.parseHexColor(color, alpha);
                ((TextView) view).setTextColor(colorInt);
            } catch (Throwable e) {
                // On failure, for example when no theme is loaded, the text keeps its current
                // color.
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        return "textColor";
    }

}
