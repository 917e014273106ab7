/*
 * Tints an ImageView's current drawable with the theme color for a "svgImage" entry. tintDrawable
 * produces a tinted drawable that the ImageView then displays.
 */
package skin.apply;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

import skin.ColorResolver;
import skin.SkinAttr;
import theme.util.ThemeColors;

public class SvgImageApplier implements ViewApplier {
    @Override
    public void apply(View view, SkinAttr skinItem, ColorResolver colorResolver) {
        // Only an ImageView that already has a drawable is recolored; otherwise the call returns
        // without change.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                return;
            }
            String color = colorResolver.resolveColor(skinItem);
            String alpha = skinItem.getAlpha();
            Drawable toColor = null;
            try {
                toColor = tintDrawable(drawable, ThemeColors.parseHexColor(color, alpha));
                // The image is replaced by the tinted result, so a later apply tints the drawable
                // set here.
                imageView.setImageDrawable(toColor);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    //给Drawable着色
    public static Drawable tintDrawable(Drawable drawable, @ColorInt int colors) {
        try {
            // 复制一个新的Drawable
            Drawable.ConstantState constantState = drawable.getConstantState();
            Drawable dp;
            // Without a constant state no separate copy can be made, so the original drawable
            // itself gets tinted.
            if (constantState == null) {
                dp = drawable;
            } else {
                dp = constantState.newDrawable();
            }
            // wrap lets DrawableCompat apply the tint, and mutate keeps the tint from reaching
            // other drawables that share state.
            Drawable wrappedDrawable = DrawableCompat.wrap(dp).mutate();
            // The copy gets the original's intrinsic size as bounds.
            wrappedDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            DrawableCompat.setTint(wrappedDrawable, colors);
            return wrappedDrawable;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any failure returns the input drawable untinted.
        return drawable;
    }


    @Override
    public String getName() {
        return "svgImage";
    }
}
