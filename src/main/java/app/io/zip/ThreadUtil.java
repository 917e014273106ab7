/*
 * Provides a lazily created singleton that owns a background executor, a shared main-thread
 * Handler for posting work to the UI thread, and an execute method. execute hands work to
 * ThreadPools rather than to the singleton's own executor. useSingleThread, read when getExecutor
 * first runs, decides the executor. false gives a single-thread executor from ExecutorFactory.
 * true gives a one-thread BoundedThreadPool with a 128-slot queue, whose overflow runs on the
 * submitting thread.
 */
package app.io.zip;

import android.os.Handler;
import android.os.Looper;

import app.executor.BoundedThreadPool;
import app.executor.ExecutorFactory;
import app.executor.ThreadPools;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class ThreadUtil {

    /**
     * Read only on the first getExecutor call for an instance, so it must be set before that call
     * to have any effect.
     */
    public static boolean useSingleThread = false;
    public static ThreadUtil instance = null;

    /**
     * Numbers threads from 1 upward, appending the counter to a fixed name prefix.
     */
    public static final ThreadFactory threadFactory  = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r,
                    "qtt_base_threadutil" + threadNumber.getAndIncrement());
        }
    };

    /**
     * The capacity is large enough that the queue is effectively unbounded.
     */
    public static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(1073741823);


    public static volatile Handler mainHandler = null;
    public ExecutorService executor = null;

    static {
        new BoundedThreadPool(
                1, 4,
                1L, TimeUnit.MINUTES,
                taskQueue, threadFactory);
    }

    /**
     * Synchronized on the class so that concurrent first calls create a single instance.
     */
    public synchronized static ThreadUtil getInstance() {
        if (null == instance) {
            instance = new ThreadUtil();
        }

        return instance;
    }

    public static Handler getMainHandler() {
        // Created on first use and bound to the main looper, so posted runnables run on the UI
        // thread whichever thread posts them.
        if(null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    /**
     * Synchronized on the instance, so one executor is created per ThreadUtil and then reused.
     */
    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // When the flag is false the executor comes from ExecutorFactory; when it is true, a
            // bounded pool is built here.
            if (!useSingleThread) {
                executor = ExecutorFactory.newSingleThreadExecutor();
            } else {
                // One core thread, at most one thread and a 128-task queue. A task arriving while
                // the thread is busy and the queue is full runs on the submitting thread under
                // CallerRunsPolicy. allowCoreThreadTimeOut lets the idle thread exit after 30
                // seconds.
                executor = new BoundedThreadPool(
                        1,
                        1,
                        30L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(128),
                        new ThreadFactory() {
                            public final AtomicInteger threadNumber = new AtomicInteger(1);

                            public Thread newThread(Runnable r) {
                                Thread t = new Thread(r,
                                        "qtt_base_singleThread" + threadNumber.getAndIncrement());
                                // Normal priority is set explicitly, so a new thread does not
                                // inherit a raised or lowered priority from the thread that
                                // creates it.
                                t.setPriority(Thread.NORM_PRIORITY);
                                return t;
                            }
                        },
                        new ThreadPoolExecutor.CallerRunsPolicy());
                ((BoundedThreadPool)executor).allowCoreThreadTimeOut(true);
            }
        }

        return this.executor;
    }

    public static void postToMain(Runnable runner) {
        if(null != runner) {
            // Null runnables are ignored; others are queued on the main looper and run later,
            // never inline.
            getMainHandler().post(runner);
        }
    }

    public  void execute(Runnable task) {
        // Work goes to the shared ThreadPools instance, not to the executor returned by
        // getExecutor.
        ThreadPools.getInstance().execute(task);
    }
}
