package app.style.util;

import android.content.Context;

/**
 * {@link app.io.zip.ScreenUtils2} under the name the point views use.
 */
public class ScreenUtils2 extends app.io.zip.ScreenUtils2 {

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
