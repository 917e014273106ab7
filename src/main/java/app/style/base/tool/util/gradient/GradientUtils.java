package app.style.base.tool.util.gradient;

import android.graphics.drawable.GradientDrawable.Orientation;

/**
 * Maps the int gradient orientation of the shape attributes (0 to 7) to a GradientDrawable
 * orientation.
 */
public class GradientUtils {

    /**
     * Values outside 0 to 7 give LEFT_RIGHT.
     */
    public static Orientation toOrientation(int orientation) {
        switch (orientation) {
            case 1: return Orientation.RIGHT_LEFT;
            case 2: return Orientation.TOP_BOTTOM;
            case 3: return Orientation.BOTTOM_TOP;
            case 4: return Orientation.TL_BR;
            case 5: return Orientation.TR_BL;
            case 6: return Orientation.BR_TL;
            case 7: return Orientation.BL_TR;
            default: return Orientation.LEFT_RIGHT;
        }
    }
}
