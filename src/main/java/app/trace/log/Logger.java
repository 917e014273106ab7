/*
 * Static logger with one shared on/off switch, tag and optional Printer. configure sets all three,
 * but a null or empty tag leaves the previous tag ("default_tag" at first). Each level method
 * checks enabled, then sends the message to the Printer if one is set, otherwise to print. error
 * and warn use the stored tag; infoTagged, errorTagged and debug use the caller's tag.
 */
package app.trace.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logger class for simple message logging.
 */
public class Logger {

    public static void setEnabled(boolean enabled) {
        // Passing a null tag keeps the current tag, but configure still clears any Printer.
        setEnabledWithTag(enabled, null);
    }

    public static void setEnabledWithTag(boolean enabled, String tag) {
        Logger.configure(enabled, tag, null);
    }

    public static void configure(boolean enabled, String tag, Printer printer) {
        Logger.enabled = enabled;
        Logger.listener = printer;
        if (null == tag || tag.isEmpty()) {
            return;
        }
        Logger.tag = tag;
    }

    public static void error(Object object) {
        if (enabled) {
            if (listener != null) {
                listener.print(tag, object, Log.ERROR);
            } else {
                print(tag, object, Log.ERROR);
            }
        }
    }

    public static void infoTagged(String tag, Object object) {
        if (enabled) {
            if (listener != null) {
                listener.print(tag, object, Log.INFO);
            } else {
                info(tag, object);
            }
        }
    }

    /**
     * Unlike the other level methods, info does not check enabled and never goes to the Printer.
     */
    public static void info(String tag, Object object) {
        print(tag, object, Log.INFO);
    }

    public static void errorTagged(String tag, Object object) {
        if (enabled) {
            if (listener != null) {
                listener.print(tag, object, Log.ERROR);
            } else {
                print(tag, object, Log.ERROR);
            }
        }
    }

    public static void debug(String tag, Object object) {
        if (enabled) {
            if (listener != null) {
                listener.print(tag, object, Log.DEBUG);
            } else {
                print(tag, object, Log.DEBUG);
            }
        }
    }

    public static void warn(Object object) {
        if (enabled) {
            if (listener != null) {
                listener.print(tag, object, Log.WARN);
            } else {
                print(tag, object, Log.WARN);
            }
        }
    }

    public static void print(String tag, Object object, int level) {
        // The message is converted to a string only when there is a non-empty tag and a non-null
        // object.
        if (!TextUtils.isEmpty(tag) && null != object) {
            String.valueOf(object);
        }
    }

    public interface Printer {
        void print(String tag, Object object, int level);
    }

    public static Printer listener;
    public static boolean enabled;
    public static String tag = "default_tag";
}
