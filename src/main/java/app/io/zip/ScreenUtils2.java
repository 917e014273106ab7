/*
 * Converts between dp and pixels and reports screen sizes. initScreenMetrics fills three static
 * fields once, the short side, the long side and the density, from the context's display metrics.
 * getLongSide and getShortSide read from that cache, and dpToPx prefers its cached density. The
 * densityDpi-based conversions read fresh metrics from the given context, or from the system
 * resources when the context is null.
 */
package app.io.zip;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norvarel.framework.core.common.App;

public class ScreenUtils2 {
    /**
     * Stays zero until initScreenMetrics runs. Afterwards longSide is the larger of width and
     * height, whatever the orientation.
     */
    public static int longSide;
    public static int shortSide;
    public static float density;

    public static int dpToPx(Context context, float dpValue) {
        float scale;
        // The context's density is used only while no density is cached. Once one is cached it
        // wins, even when a context is passed.
        if (density <= 0.0f && context != null) {
            scale = context.getResources().getDisplayMetrics().density;
        } else {
            scale = density;
            // fall back to a typical xxhdpi density when none has been cached
            if (!(scale > 0.0f)) {
                scale = 3.0f;
            }
        }
        // Adding 0.5 before truncating rounds non-negative results to nearest; for example 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) ((dpValue * scale) + 0.5f);
    }

    public static int dpToPxDefault(float dpValue) {
        return dpToPxByDpi(null, dpValue);
    }

    public static int dpToPxByDpi(Context context, float dpValue) {
        // densityDpi / 160 is the scale; for example 480 dpi gives 3.0, so 4 dp becomes 4 * 3 +
        // 0.5 = 12.5, truncated to 12 px.
        return (int) ((dpValue * (getResourcesOrSystem(context).getDisplayMetrics().densityDpi / 160.0f)) + 0.5f);
    }

    public static float pxToDpDefault(float pxValue) {
        return pxToDp(null, pxValue);
    }

    public static float pxToDp(Context context, float pxValue) {
        // Inverse of dpToPxByDpi without rounding; 12 px at 480 dpi gives 12 * 160 / 480 = 4.0 dp.
        return (pxValue * 160.0f) / ((float) getResourcesOrSystem(context).getDisplayMetrics().densityDpi);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform dimen is absent, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Taken from the default display's metrics for the current orientation, so the value
        // changes when the device rotates.
        return dm.widthPixels;
    }

    public static int getLongSide(Context context) {
        initScreenMetrics(context);
        return longSide;
    }

    public static int getShortSide(Context context) {
        initScreenMetrics(context);
        return shortSide;
    }

    public static void initScreenMetrics(Context context) {
        // Recomputes only while either side is non-positive, so values from the first call persist
        // after rotation.
        if (shortSide <= 0 || longSide <= 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            shortSide = displayMetrics.widthPixels;
            longSide = displayMetrics.heightPixels;
            // The swap keeps shortSide <= longSide; for example landscape metrics of 2400x1080 are
            // stored as short 1080 and long 2400.
            if (shortSide > longSide) {
                int temp = longSide;
                longSide = shortSide;
                shortSide = temp;
            }
            density = displayMetrics.density;
        }
    }

    public static int dpToPxApp(float dpValue) {
        // Requires App.getApplication() to return a non-null application, and ignores the cached
        // density.
        return (int) ((dpValue * App.getApplication().getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static Resources getResourcesOrSystem(Context context) {
        // This fallback lets dpToPxDefault and pxToDpDefault run without any context.
        return context == null ? Resources.getSystem() : context.getResources();
    }
}
