/*
 * Converts dp to pixels using the density of the shared BridgeHub context, and reports the default
 * display's width for a given context, falling back to simple values when a context or window
 * manager is missing.
 */
package app.bridge.util;

import android.content.Context;
import android.view.WindowManager;

import app.bridge.BridgeHub;

public class DisplayUtils {
    /**
     * Rounds to nearest by adding 0.5 before truncating, e.g. 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28 px; without a context the dp value is returned unscaled.
     */
    public static int dpToPx(float dpValue) {
        Context context = BridgeHub.getContext();
        if (context == null) {
            return (int) dpValue;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dpValue * density) + 0.5f);
    }


    public static int getWindowWidth(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager != null ? windowManager.getDefaultDisplay().getWidth() : 0;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager != null ? windowManager.getDefaultDisplay().getWidth() : 0;
    }


}
