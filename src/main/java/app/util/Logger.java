package app.util;

import android.util.Log;

/**
 * The app's logger: app.trace.log.Logger's switch, tag and Printer, with the short names the app
 * calls (log, d, e, logError, logException, logWithTag).
 */
public class Logger extends app.trace.log.Logger {

    public static void log(Object msg) {
        debug(tag, msg);
    }

    public static void log(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void d(Object msg) {
        debug(tag, msg);
    }

    public static void d(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void e(Object msg) {
        error(msg);
    }

    public static void logError(Object error) {
        error(error);
    }

    public static void logException(Throwable e) {
        error(Log.getStackTraceString(e));
    }
}
