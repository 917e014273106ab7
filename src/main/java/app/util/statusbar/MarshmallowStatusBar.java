/*
 * Status bar styling for API 23 and later, where the window can colour the bar and request dark
 * icons itself. Both methods also undo any fake bar View added by the KitKat path. They turn off
 * fitsSystemWindows on the content and re-request insets. Both swallow every Throwable, so a
 * failure leaves the window partly changed without reporting it.
 */
package app.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

/**
 * API23以上的状态栏修改工具类<br>
 */
@TargetApi(Build.VERSION_CODES.M)
public class MarshmallowStatusBar {
    public static void setStatusBarColor(Activity activity, int color) {
        try {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setSystemUiVisibility replaces the whole flag set, so dark icons are always
            // requested here and any earlier layout flags are cleared.
            int visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(visibility);
            window.setStatusBarColor(color);
            ViewGroup rootView = activity.getWindow().findViewById(android.R.id.content);
            View contentView = rootView.getChildAt(0);
            if (contentView != null) {
                StatusBarUtils.adjustViewTopMargin(activity, contentView);
                contentView.setFitsSystemWindows(false);
                ViewCompat.requestApplyInsets(contentView);
            }
        } catch (Throwable error1) {
        }
    }

    /**
     * 设置状态栏模式
     *
     * @param activity      Activity
     * @param needTransparent   是否需要透明
     * @param needDarkStatusBarIcon 深色的图标
     */
    public static void setStatusBarMode(Activity activity, boolean needTransparent, boolean needDarkStatusBarIcon) {
        try {
            Window window = activity.getWindow();
            // The window must draw system bar backgrounds for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int visibility;
            if (needTransparent) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // Layout-fullscreen with stable layout lets content draw beneath the now
                // transparent bar; the light flag adds dark icons on top of that.
                visibility = needDarkStatusBarIcon ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.getDecorView().setSystemUiVisibility(visibility);
            } else {
                // Without transparency the bar stays translucent, and a visibility of 0 clears
                // every earlier UI flag.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                visibility = needDarkStatusBarIcon ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
                window.getDecorView().setSystemUiVisibility(visibility);
            }
            ViewGroup rootView = window.findViewById(android.R.id.content);
            View contentView = rootView.getChildAt(0);
            if (contentView != null) {
                StatusBarUtils.adjustViewTopMargin(activity, contentView);
                contentView.setFitsSystemWindows(false);
                ViewCompat.requestApplyInsets(contentView);
            }
        } catch (Throwable error1) {
        }

    }


}
