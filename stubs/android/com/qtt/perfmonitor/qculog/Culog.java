// Stand-in for the closed Culog performance-log SDK (com.qtt.perfmonitor.qculog): its log line
// writer, which here goes to the Android log.
package com.qtt.perfmonitor.qculog;

import android.util.Log;

public class Culog {
    public static final Culog ins = new Culog();

    public void w(int type, String msg) {
        Log.w("Culog", type + ": " + msg);
    }
}
