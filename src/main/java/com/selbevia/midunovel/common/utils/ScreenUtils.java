package com.selbevia.midunovel.common.utils;

import android.content.Context;

import app.io.zip.ScreenUtils2;

/**
 * Screen sizes and dp/sp conversions under the names the pages use.
 */
public class ScreenUtils extends ScreenUtils2 {

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * getResourcesOrSystem(context).getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** A design value (dp) scaled to this screen, in pixels. */
    public static int scaleValue(Context context, float value) {
        return dpToPx(context, value);
    }
}
