package app.trace.utils;

import android.util.Log;

public class StackTraceUtils {

    /**
     * 将{@link Throwable }转换成字符串stackTrace。
     * @param throwable 需要转换的Throwable
     * @return stackTrace
     */
    public static String stackTraceToString(Throwable throwable) {
        // Log.getStackTraceString returns an empty string for a null throwable.
        return Log.getStackTraceString(throwable);
    }
}
