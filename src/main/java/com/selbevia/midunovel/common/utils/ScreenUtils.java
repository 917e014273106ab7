package com.selbevia.midunovel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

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

    /** The system screen brightness, 0 to 255. */
    public static int getSystemBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** Sets this window's brightness, 0 to 255, over the system's. */
    public static void setBrightness(int brightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(1, Math.min(brightness, 255)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /** Lets the system's brightness apply to this window again. */
    public static void useSystemBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }

    /** Hides the system bars again, e.g. after a dialog showed them. */
    public static void refreshSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Full-screen reading: the system bars stay hidden while the screen is shown. */
    public static void applyScreenSettings(Activity activity) {
        refreshSystemUi(activity);
    }
}
