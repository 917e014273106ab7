/*
 * Each factory keeps its own counter, so two factories with one name both start at 1.
 */
package app.module.base.common.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads "<name>-<n>".
 */
public class NamedThreadFactory implements ThreadFactory {

    public final String name;
    /**
     * Incremented before use, so a factory named "io" makes "io-1", then "io-2", with no repeats
     * across calling threads.
     */
    public final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
