/*
 * Starts one shared background HandlerThread when the class loads; each created handler queues its
 * messages onto that thread in order.
 */
package app.reader.presenter2;

import android.os.Handler;
import android.os.HandlerThread;

public class RecordHandlers {

    public static final HandlerThread thread;

    static  {
        thread = new HandlerThread("record_thread");
        thread.start();
    }

    public static Handler createHandler(Handler.Callback callback) {
        return new Handler(thread.getLooper(), callback);
    }
}
