/*
 * Wraps executor services so that calls are forwarded to an inner pool, and builds a one-thread
 * executor on top of that wrapper. newSingleThreadExecutor creates a BoundedThreadPool with core
 * and maximum size 1 and an unbounded queue. It then hands that pool to SingleThreadExecutor,
 * whose finalizer shuts the inner pool down once the wrapper is garbage-collected. Callers only
 * hold the wrapper, so both submission and shutdown reach the inner pool through
 * DelegatingExecutorService.
 */
package app.executor;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ExecutorFactory {

    /**
     * Overrides submit, invokeAll and invokeAny as well as execute, so AbstractExecutorService
     * never wraps tasks itself; futures and task handling come straight from the delegate.
     */
    public static class DelegatingExecutorService extends AbstractExecutorService {

        public final ExecutorService delegate;

        public DelegatingExecutorService(ExecutorService delegate) {
            this.delegate = delegate;
        }

        @Override
        public void execute(Runnable command) {
            delegate.execute(command);
        }

        @Override
        public void shutdown() {
            delegate.shutdown();
        }

        @Override
        public @NonNull
        List<Runnable> shutdownNow() {
            return delegate.shutdownNow();
        }

        @Override
        public boolean isShutdown() {
            return delegate.isShutdown();
        }

        @Override
        public boolean isTerminated() {
            return delegate.isTerminated();
        }

        @Override
        public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
            return delegate.awaitTermination(timeout, unit);
        }

        @NonNull
        @Override
        public Future<?> submit(@NonNull Runnable task) {
            return delegate.submit(task);
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
            return delegate.invokeAll(tasks);
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException {
            return delegate.invokeAll(tasks, timeout, unit);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
            return delegate.invokeAny(tasks);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return delegate.invokeAny(tasks, timeout, unit);
        }

        @Override
        public <T> Future<T> submit(Callable<T> task) {
            return delegate.submit(task);
        }

        @Override
        public <T> Future<T> submit(Runnable task, T result) {
            return delegate.submit(task, result);
        }
    }

    /**
     * Finalization calls shutdown on the delegate, so an executor the caller never shuts down
     * still stops taking work after the wrapper becomes unreachable and is finalized. When that
     * happens is up to the garbage collector.
     */
    public static class SingleThreadExecutor extends DelegatingExecutorService {

        public SingleThreadExecutor(ExecutorService delegate) {
            super(delegate);
        }

        @Override
        public void finalize() {
            super.shutdown();
        }
    }

    @NonNull
    public static ExecutorService newSingleThreadExecutor() {
        // The queue is built with no capacity argument, so it can hold up to Integer.MAX_VALUE
        // waiting tasks.
        ExecutorService executor = new BoundedThreadPool(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        return new SingleThreadExecutor(executor);
    }
}
