package app.util;

import android.text.TextUtils;

import app.io.zip.ParseUtils;

/**
 * Number parsing of server and database strings: unparsable or empty text reads as 0.
 */
public class LongParser {

    public static long parseLong(String str) {
        return ParseUtils.parseLong(str, 0L);
    }

    public static long parseLong(Long value) {
        return value == null ? 0L : value;
    }

    public static int parse(String str) {
        return ParseUtils.parseInt(str, 0);
    }

    public static int toInt(String str) {
        return ParseUtils.parseInt(str, 0);
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }
}
