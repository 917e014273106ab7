/*
 * Status bar styling for KitKat-era windows, which cannot colour the bar directly. The window is
 * made translucent, and a coloured View of status-bar height, tagged for later removal, is laid
 * over the top of the decor view. setStatusBarColor picks the colour and hands off to
 * LollipopStatusBar on Lollipop or later.
 */
package app.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selbevia.midunovel.common.R;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class KitKatStatusBar {

    public static void setTransparentStatusBar(Activity act, int color) {
        Window window = act.getWindow();
        ViewGroup rootView = window.findViewById(android.R.id.content);
        View contentView = rootView.getChildAt(0);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(act);
        // Removes any fake bar left by an earlier call, along with its margin shift, before adding
        // a new one, so repeated calls do not stack views.
        StatusBarUtils.adjustViewTopMargin(act, contentView);
        StatusBarUtils.addStatusBarView(act, color, statusBarHeight);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (contentView != null) {
            contentView.setFitsSystemWindows(true);
        }

        // getIdentifier returns 0 when the package defines no "action_bar" id. When such a view
        // exists, the content root is padded down by the theme's action bar height.
        int actionBarId = act.getResources().getIdentifier("action_bar", "id", act.getPackageName());
        if (act.findViewById(actionBarId) != null) {
            TypedValue tv = new TypedValue();
            if (act.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, act.getResources().getDisplayMetrics());
                StatusBarUtils.setStatusBarPadding(act, actionBarHeight);
            }
        }
    }


    public static void setStatusBarColor(Activity activity, int color) {
        // The Meizu attempt runs only if the MIUI one returned false. Each succeeds only on its
        // own manufacturer and only when its reflection works.
        if (OemDarkIcons.setMiuiDarkIcons(activity, true) || OemDarkIcons.setMeizuDarkIcons(activity, true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LollipopStatusBar.setStatusBarColor(activity, color);
            } else {
                setTransparentStatusBar(activity, color);
            }

        } else {
            int statusBarColor;
            // -1 is opaque white and is swapped for the default grey. Any other colour keeps its
            // RGB with alpha forced to 155 of 255, so 0xFF2196F3 becomes 0x9B2196F3.
            if (color == -1) {
                statusBarColor = StatusBarUtils.DEFAULT_STATUS_BAR_COLOR;
            } else {
                statusBarColor = Color.argb(155, Color.red(color), Color.green(color), Color.blue(color));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LollipopStatusBar.setStatusBarColor(activity, statusBarColor);
            } else {
                setTransparentStatusBar(activity, statusBarColor);
            }

        }
    }

    /**
     * When a content view exists, this overlays a default-grey bar and stops the content fitting
     * system windows, so the content can draw under the bar.
     */
    public static void setStatusBarMode(Activity activity, boolean needTransparent, boolean needDarkStatusBarIcon) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        View contentView = rootView.getChildAt(0);
        if (contentView != null) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);

            StatusBarUtils.adjustViewTopMargin(activity, contentView);
            StatusBarUtils.addStatusBarView(activity, StatusBarUtils.DEFAULT_STATUS_BAR_COLOR, statusBarHeight);
            contentView.setFitsSystemWindows(false);
        }

    }

}
