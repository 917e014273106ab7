/*
 * Process-wide holder of two typefaces and a SharedPreferences handle. The single instance is
 * created when SingletonHolder is first loaded; getInstance(context) opens the private "fontPath"
 * preferences only on the first call, so later contexts are ignored. The typeface fields are
 * public and are only read here through the getters.
 */
package app.ui.popup.font;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

public class FontConfig {
    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;
    public SharedPreferences preferences;

    public static class SingletonHolder {
        public static FontConfig instance = new FontConfig();

        public static FontConfig getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static FontConfig getInstance(Context context) {
        FontConfig fontConfig = SingletonHolder.getInstance();
        fontConfig.initPreferences(context);
        return fontConfig;
    }

    public final void initPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("fontPath", Context.MODE_PRIVATE);
        }
    }

    public FontConfig() {}

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }
}
