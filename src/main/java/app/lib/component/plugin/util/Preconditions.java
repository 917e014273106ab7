/*
 * Throws a RuntimeException with no message when the varargs array itself is null or any of its
 * elements is null or empty.
 */
package app.lib.component.plugin.util;

import android.text.TextUtils;

public class Preconditions{

    /**
     * 保证入参不能为空
     */
    public static void checkNotEmpty(String...args) {

        if (args == null) {
            throw new RuntimeException();
        }

        for (String arg: args) {
            if (TextUtils.isEmpty(arg)) {
                throw new RuntimeException();
            }
        }
    }
}
