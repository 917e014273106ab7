/*
 * Returns a tinted copy of a drawable, or the input itself when any step throws.
 */
package app.reader.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable 工具类
 */
public class DrawableUtils {
    /**
     * 为 Drawable 着色并返回，出错时返回原 Drawable
     *
     * @param drawable 要着色的 Drawable
     */
    public static Drawable tintDrawable(Context context, Drawable drawable, @ColorInt int color) {
        try {
            Drawable.ConstantState constantState = drawable.getConstantState();
            // A new drawable from the constant state is tinted, so the caller's drawable is
            // untouched, and mutate keeps the tint off the state it shares with others; with no
            // constant state the input itself is wrapped.
            Drawable tinted = DrawableCompat.wrap(constantState == null ? drawable : constantState.newDrawable())
                    .mutate();
            // Bounds follow the source's intrinsic size, which is -1 for drawables that have none.
            tinted.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            DrawableCompat.setTint(tinted, color);
            return tinted;
        } catch (Throwable e) {
            e.printStackTrace();
            return drawable;
        }
    }
}
