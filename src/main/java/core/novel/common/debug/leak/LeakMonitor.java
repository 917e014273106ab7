package core.novel.common.debug.leak;

import android.app.Application;

/**
 * Leak watching is a debug-build tool; release builds install nothing.
 */
public class LeakMonitor {

    public static boolean installed;

    public static void install(Application application) {
        installed = true;
    }
}
