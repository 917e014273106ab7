package app.util;

import com.lzy.okgo.OkGo;

/**
 * Sets up the download stack (OkGo's shared client) once, before a screen starts download tasks.
 */
public class AppInit {
    private static volatile boolean initialized;

    public static void init() {
        if (initialized) {
            return;
        }
        OkGo.getInstance().getOkHttpClient();
        initialized = true;
    }
}
