/*
 * Owns the background HandlerThreads that reader work runs on: one shared draw thread started when
 * the class loads, and one preparation thread per integer id, created on demand and ended by
 * quitThread. Each dispatcher call wraps a thread's Looper in a new TaskQueue backed by its own
 * Handler. Callers post runnables, or send them as messages tagged with a what code that can later
 * be removed.
 */
package app.reader.flip.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReaderThreads {
    public static final HandlerThread drawThread;

    public static Map<Integer, HandlerThread> threadsById = new ConcurrentHashMap<>();

    static {
        drawThread = new HandlerThread("reader_draw");
        drawThread.start();
    }

    public static void quitThread(int id){
        // An unknown id does nothing. A failure while quitting is printed, and the id is still
        // removed from the map, so a later dispatcherFor starts a new thread.
        if(threadsById.get(id)!=null){
            HandlerThread chapterRequest = threadsById.get(id);
            try {
                chapterRequest.quit();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            threadsById.remove(id);
        }
    }
    public static TaskQueue drawDispatcher() {
        return newDispatcher(drawThread.getLooper());
    }

    public static TaskQueue dispatcherFor(int reqId) {
        HandlerThread thread;
        // Lookup and creation share the class lock, so two callers with the same id get the same
        // thread and never start two.
        synchronized (ReaderThreads.class) {
            thread = threadsById.get(reqId);
            if (thread == null) {
                thread = new HandlerThread("reader_prepare" + reqId);
                thread.start();
                threadsById.put(reqId, thread); //记录线程
            }
        }

        return newDispatcher(thread.getLooper());
    }

    public static TaskQueue newDispatcher(Looper looper) {
        return new TaskQueue() {
            // Each TaskQueue has its own Handler, so removeMessages, removeAll and removeCallback
            // only reach work sent through that instance, not other queues on the same Looper.
            private final Handler handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only messages from sendMessage reach handleMessage. Runnables from post run
                    // through the message callback, and sendMessage drops null runnables, so this
                    // cast never sees a posted runnable or a null.
                    Runnable runnable = (Runnable) msg.obj;
                    runnable.run();
                }
            };
            @Override
            public void post(Runnable runnable) {
                handler.post(runnable);
            }

            @Override
            public void sendMessage(int what, Runnable runnable) {
                if (runnable == null) {
                    /* ignore */
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = runnable;
                handler.sendMessage(msg);
            }

            @Override
            public void removeMessages(int what) {
                handler.removeMessages(what);
            }

            @Override
            public void removeAll() {
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void removeCallback(Runnable runnable) {
                handler.removeCallbacks(runnable);
            }
        };
    }

}
