package com.norvarel.qu.open.monitor;

import android.util.Log;

/**
 * Debug log of the blank page monitor.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
