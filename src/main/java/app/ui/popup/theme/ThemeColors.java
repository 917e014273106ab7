/*
 * Named colour constants, each parsed once from a hex string into an ARGB int by Color.parseColor
 * at class load.
 */
package app.ui.popup.theme;

import android.graphics.Color;

public class ThemeColors {

    /**
     * 珊瑚红
     */
    public static final int coralRed = Color.parseColor("#F64343");

    /**
     * 橘桃
     */
    public static final int peach = Color.parseColor("#FE8A6F");
}
