/*
 * Requests dark status bar icons through hidden vendor APIs found by reflection, one method per
 * manufacturer. Each returns false at once when Build.MANUFACTURER does not match, and false when
 * any reflective step throws. It returns true once the flag has been written.
 */
package app.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OemDarkIcons {

    public static boolean setMeizuDarkIcons(Activity activity, boolean dark) {
        if (!"meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag bit is a static field, so it is read with a null receiver. Setting or
            // clearing it leaves every other bit alone, and setAttributes is needed for the window
            // to apply the edited params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
        }
        return false;
    }


    public static boolean setMiuiDarkIcons(Activity activity, boolean dark) {
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        Class<?> clazz;
        try {
            clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");

            Window window = activity.getWindow();

            // These window changes happen before the reflective lookups, so they stay in effect
            // even when a later lookup throws and false is returned. The light-status-bar flag is
            // set whether dark is true or false.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);

            Class layoutClz = activity.getWindow().getClass();
            Field field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(clazz);
            Method set = layoutClz.getMethod("setExtraFlags", int.class, int.class);

            //dark 为 true 时让状态栏字体和图标显示成黑色，否则清除该标志
            if (dark) {
                // setExtraFlags takes a value and a mask: a value equal to the mask sets the bit,
                // and a value of 0 clears it.
                set.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
            } else {
                set.invoke(activity.getWindow(), 0, darkModeFlag);
            }

            return true;
        } catch (Exception e) {
        }
        return false;
    }


}
