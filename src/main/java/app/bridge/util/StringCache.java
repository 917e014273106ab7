/*
 * Keeps a process-wide list of non-empty strings with duplicates allowed; getValues recreates the
 * list if the field was set to null.
 */
package app.bridge.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringCache {
    public static List<String> values = new ArrayList<>();

    public static List<String> getValues() {
        if (values == null) {
            values = new ArrayList<>();
        }
        return values;
    }

    public static boolean contains(String value) {
        return getValues().contains(value);
    }

    public static void add(String value) {
        if (!TextUtils.isEmpty(value)) {
            getValues().add(value);
        }
    }
}
