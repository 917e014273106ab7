/*
 * Entry point for status bar styling. It dispatches by API level to the Marshmallow, Lollipop or
 * KitKat helpers and holds the pieces they share: the default grey, the status bar height lookup
 * and a fake bar View tagged "statusBarView". Adding, removing and margin adjustment all find that
 * View by its tag, so the tag string must stay the same in each place.
 */
package app.util.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class StatusBarUtils {



    public static void setStatusBarMode(Activity activity, boolean needTransparent, boolean needDarkStatusBarIcon) {
        // API 23 and up goes to Marshmallow, 21 to 22 goes to Lollipop, and 19 to 20 goes to
        // KitKat; older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MarshmallowStatusBar.setStatusBarMode(activity, needTransparent, needDarkStatusBarIcon);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setStatusBarMode(activity, needTransparent, needDarkStatusBarIcon);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBar.setStatusBarMode(activity, needTransparent, needDarkStatusBarIcon);
        }
    }



    /**
     * 设置状态栏颜色
     *
     * @param activity 要设置的Activity
     * @param color    要设置的颜色
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int color) {
        // color is a colour resource id, resolved here to an ARGB value. API 21 and 22 fall into
        // the KitKat branch, which forwards to Lollipop itself.
        int colorVal = ContextCompat.getColor(activity, color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MarshmallowStatusBar.setStatusBarColor(activity, colorVal);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBar.setStatusBarColor(activity, colorVal);
        }

    }

    /**
     * 状态栏填充就高度
     *
     * @param activity     要设置的activity
     * @param customPadding 用于填充的高度
     */
    public static void setStatusBarPadding(Activity activity, int customPadding) {
        ViewGroup rootView = activity.getWindow().findViewById(android.R.id.content);
        // Overwrites all four paddings of the content root, zeroing left, right and bottom.
        rootView.setPadding(0, customPadding, 0, 0);
    }

    /**
     * 启用全屏无标题模式
     *
     * @param activity Activity
     */
    public static void setFullScreen(Activity activity) {
        // requestWindowFeature must run before the content view is set, or Android throws.
        activity.requestWindowFeature(1);
        activity.getWindow().setFlags(1024, 1024);
    }

    /**
     * 默认状态栏颜色
     */
    public static final int DEFAULT_STATUS_BAR_COLOR = Color.rgb(191, 191, 192);

    public static boolean removeStatusBarView(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Only the first View carrying the tag is removed, and the result tells
        // adjustViewTopMargin whether a fake bar existed.
        View fakeStatusBarView = decorView.findViewWithTag("statusBarView");
        if (fakeStatusBarView != null) {
            decorView.removeView(fakeStatusBarView);
            return true;
        }
        return false;
    }

    public static View addStatusBarView(Activity activity, int color, int height) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        // FrameLayout params with top gravity pin the view to the top of the decor view at full
        // width. Each call adds a new View.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        lp.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(lp);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag("statusBarView");
        decorView.addView(statusBarView);
        return statusBarView;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing system dimen leaves the height at 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    public static void adjustViewTopMargin(Activity act, View contentView) {
        // The margin is undone only when a fake bar was actually removed.
        if (!removeStatusBarView(act)) return;
        if (contentView == null) return;

        int statusBarHeight = getStatusBarHeight(act);
        // Assumes the content child carries FrameLayout.LayoutParams. The margin is reduced by the
        // bar height and clamped at 0, so 10 minus 24 becomes 0, not -14.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                contentView.getLayoutParams();
        lp.topMargin -= statusBarHeight;
        lp.topMargin = Math.max(lp.topMargin, 0);
        contentView.setLayoutParams(lp);
        contentView.setTag(null);
    }



}
