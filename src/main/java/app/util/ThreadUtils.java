/*
 * Main-thread helpers: a thread counts as main when its Looper is the main Looper, and
 * runOnMainThread either runs the task at once or queues it on the shared main Handler.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void checkMainThread() throws RuntimeException {
        if (!isMainThread()) throw new RuntimeException("require main thread,find thread : " + Thread.currentThread().getName());
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
