/*
 * Passes the theme color for a "jfSolidColor" entry to ElevationView.setSolidColor.
 */
package skin.apply;

import android.view.View;

import app.style.view.ElevationView;
import skin.ColorResolver;
import skin.SkinAttr;
import theme.util.ThemeColors;

public class SolidColorApplier implements ViewApplier {
    @Override
    public void apply(View view, SkinAttr skinItem, ColorResolver colorResolver) {
        String strColor = colorResolver.resolveColor(skinItem);
        String alpha = skinItem.getAlpha();
        try {
            // The color is parsed before the type check, so for other views a parse error is still
            // printed and nothing else happens.
            int color = ThemeColors.parseHexColor(strColor, alpha);
            if (view instanceof ElevationView) {
                ((ElevationView) view).setSolidColor(color);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "jfSolidColor";
    }
}
