package app.util;

import android.content.Context;

import app.io.zip.ProcessUtils;

/**
 * Process-wide trackers start in the app's main process only.
 */
public class InitChecker {

    public static boolean shouldInit(Context context) {
        return ProcessUtils.isMainProcess(context);
    }
}
