package lib.common.framework.core.ui.layout.grid;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * How many book tiles (120dp wide) fit across the screen, at least one.
 */
public class SpanCalculator {

    public static int calculateSpanCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        return Math.max(1, widthDp / 120);
    }
}
