/*
 * Holds one process-wide bounded pool sized from the CPU count, and routes execute calls from the
 * singleton instance to it. Threads come from a counting factory and get normal priority, and
 * tasks the pool rejects run on the submitting thread.
 */
package app.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

  public static final int cpuCount = Runtime.getRuntime().availableProcessors();

  /**
   * With 4 processors, core is max(8, 8) = 8 and maximum is max(17, 16) = 17; with 8 processors
   * they are 16 and 33.
   */
  public static final int corePoolSize = Math.max(2 * cpuCount, 8);

  public static final int maxPoolSize = Math.max(4 * cpuCount + 1, 16);

  /**
   * Bounded at 128 queued tasks, so bursts beyond that can reach the rejection policy.
   */
  public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

  public static final ThreadFactory threadFactory = new ThreadFactory() {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(@NonNull Runnable r) {
      // The counter starts at 1, so threads are numbered 1, 2, 3 in creation order.
      return new NamedThread(r, "qtt_base_threadpool_" + this.threadCounter.getAndIncrement());
    }
  };

  public static final BoundedThreadPool executor = new BoundedThreadPool(
          corePoolSize,
          maxPoolSize,
          30L,
          TimeUnit.SECONDS,
          workQueue,
          threadFactory,
          new ThreadPoolExecutor.CallerRunsPolicy()
  );

  public ThreadPools() {
  }

  public static class NamedThread extends Thread {

    public NamedThread(Runnable target, String name) {
      super(target, name);
      // Replaces the priority otherwise inherited from the creating thread.
      this.setPriority(Thread.NORM_PRIORITY);
    }
  }

  public static ThreadPools getInstance() {
    return InstanceHolder.getInstance();
  }

  public static class InstanceHolder {

    public static final ThreadPools INSTANCE = new ThreadPools();

    public static ThreadPools getInstance() {
      return INSTANCE;
    }
  }

  static {
    // This runs after executor is assigned because static initializers run in source order. It
    // lets idle core threads exit after the 30-second keep-alive too.
    executor.allowCoreThreadTimeOut(true);
  }

  public void execute(Runnable runnable) {
    executor.execute(runnable);
  }
}
