/*
 * Static logging entry points. The one-argument info and debug pass the fixed AppLog tag to their
 * tagged overloads, which check App.debuggable, and error forwards a throwable's message to debug.
 */
package app.log;

import com.norvarel.framework.core.common.App;

public class Logger {
    private static final String TAG ="AppLog";

    public static void warn(String msg) {

    }

    public static void info(String msg) {
        info(TAG , msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        if (App.debuggable) {

        }
    }

    public static void info(String tag, String msg) {
        if (App.debuggable) {

        }
    }

    public static void debug(String tag, String msg) {
        if (App.debuggable) {

        }
    }

    public static void error(Throwable throwable) {
        Logger.debug(TAG, throwable.getMessage());
    }
}
