package app.reader.layout;

import app.event.EventDispatcher;
import app.reader.flip.cache.ReaderThreads;
import app.reader.flip.cache.TaskQueue;
import app.reader.util.LogMessages;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public class PageQueue<T> {

    /**
     * Bounded by capacity, so put in fetchTask blocks while the queue is full until nextPage polls
     * an item.
     */
    public final BlockingQueue<T> pageQueue;

    public Provider<T> provider;
    public final TaskQueue pageCache;
    /**
     * Set only by stop. running becomes false once the provider returns null or the task finds
     * stopped set.
     */
    public AtomicBoolean stopped = new AtomicBoolean(false);
    public AtomicBoolean running = new AtomicBoolean(false);

    public static int getTimeoutMillis() {
        // Upper bound in milliseconds that nextPage waits for an item.
        return 800;
    }

    public PageQueue(int capacity, Provider<T> provider) {
        this.pageQueue = new LinkedBlockingDeque<T>(capacity);
        this.provider = provider;
        pageCache = ReaderThreads.dispatcherFor(provider.getCode());
        if (provider == null) {
            throw new NullPointerException("mProvider cannot be null!!");
        }
        running.set(true);
        schedule();
    }

    /// Fetches one item into the queue and reposts itself until stopped or the provider runs dry.
    public Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            if (stopped.get()) {
                running.set(false);
                return;
            }
            T page = provider.provide();
            // A null item means the provider is exhausted. Fetching ends, and nextPage stops
            // waiting once the queue is empty.
            if (page == null) {
                running.set(false);
                return;
            }
            try {
                pageQueue.put(page);
            } catch (Exception e) {
                e.printStackTrace();
                EventDispatcher.getDefault().post("FLIP_PAGE_FAIL_TAG", "" + LogMessages.queueError.getMessage());
            }
            // Checked after put, so a run already in progress when stop is called does not repost
            // itself.
            if (!stopped.get()) {
                pageCache.post(this);
            } else {
                pageQueue.remove(page);
                running.set(false);
                return;
            }
        }
    };

    /// Polls the queue until an item arrives, fetching stops or the timeout passes.
    public T nextPage() {
        long startTime = System.currentTimeMillis();
        T page;
        // Polls without sleeping. The result may still be null after 800 ms or once fetching has
        // ended. Both are read before the poll, so an item put before the end is still taken.
        boolean ended;
        do {
            boolean timedOut = System.currentTimeMillis() - startTime >= getTimeoutMillis();
            ended = !running.get();
            page = pageQueue.poll();
            if (timedOut) {
                EventDispatcher.getDefault().post("FLIP_PAGE_FAIL_TAG", "" + LogMessages.pageTimeout.getMessage());
                return page;
            }
        } while (page == null && !ended);
        return page;
    }

    public void stop() {
        // Setting stopped before removing the pending run keeps a running one from reposting.
        // Clearing drops prefetched items.
        stopped.set(true);
        pageCache.removeCallback(fetchTask);
        pageQueue.clear();
    }

    public final void schedule() {
        if (!running.get()) {
            return;
        }
        pageCache.post(fetchTask);
    }

    public interface Provider<T> {

        int getCode();

        T provide();
    }
}
