/*
 * Checks once whether the Culog class can be loaded, caches the answer in a static flag, and
 * forwards warning strings to Culog only when that check passed.
 */
package app.bridge.util;

import com.qtt.perfmonitor.qculog.Culog;

public class CulogBridge {
    public static Integer culogAvailable;

    public static boolean isCulogAvailable() {
        try {
            // Null means not yet probed; once the flag holds 1 or 0 the class lookup is skipped on
            // later calls.
            if (null == culogAvailable) {
                Class.forName("com.qtt.perfmonitor.qculog.Culog");
                culogAvailable = Integer.valueOf(1);
            }
        } catch (Throwable th) {
            culogAvailable = Integer.valueOf(0);
        }

        if (culogAvailable != null && 1 == culogAvailable.intValue()) {
            return true;
        }

        return false;
    }

    public static void logWarning(String log) {
        if (isCulogAvailable()) {
            try {
                Culog.ins.w(401, log);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }


}
