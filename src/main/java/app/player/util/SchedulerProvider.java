/*
 * Lazily creates one shared ScheduledExecutorService behind a singleton, running on threads from
 * PoolThreadFactory that are named with counters.
 */
package app.player.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class SchedulerProvider {

    public static SchedulerProvider instance;

    public ScheduledExecutorService executor;

    public static SchedulerProvider getInstance() {
        if (instance == null) {
            synchronized (SchedulerProvider.class) {
                // The second check inside the lock keeps two racing first callers from each
                // creating an instance.
                if (instance == null) {
                    instance = new SchedulerProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so concurrent first calls get the same executor, which is created once with a
     * core pool of one thread.
     */
    public synchronized ScheduledExecutorService getExecutor() {
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1, new PoolThreadFactory());
        }
        return executor;
    }

    public static class PoolThreadFactory implements ThreadFactory {

        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public PoolThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's group when one is installed, otherwise the
            // creating thread's group.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolNumber is static, so each factory takes the next number: the first factory's
            // threads end in pool-1-thread-1, pool-1-thread-2 and so on.
            namePrefix = "acme_video-".concat("view-play-scheduled-pool-").concat(
                    String.valueOf(poolNumber.getAndIncrement()).concat("-thread-"));
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // Threads are forced to non-daemon and normal priority, even if they inherited other
            // settings from the creating thread.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
