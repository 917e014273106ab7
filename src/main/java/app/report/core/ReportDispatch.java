/*
 * Connects a Callback2 source to an EventSink. Each entry point builds a sink, either a
 * ConsumerAdapter around an EventConsumer or a DelayedEventSink with a delay and a queue, and
 * passes it to observeWithCallback, which subscribes the sink's accept method to the source.
 */
package app.report.core;

import app.storage.cache.rx.Callback2;
import app.storage.cache.rx.ValueHolder;

import app.novel.reader.ebook.fiction.common.middle.report.consumer.EventConsumer;
import app.novel.reader.ebook.fiction.common.middle.report.pool.ConsumerAdapter;
import app.novel.reader.ebook.fiction.common.middle.report.pool.DelayedEventQueue;
import app.novel.reader.ebook.fiction.common.middle.report.pool.DelayedEventSink;
import app.novel.reader.ebook.fiction.common.middle.report.pool.EventSink;

public class ReportDispatch {
    /**
     * Wraps the event in a callback and hands it to the given {@link EventConsumer}.
     */
    public static <T> void reportObject(T event, EventConsumer<T> consumer) {
        Callback2<T> cb = new ValueHolder<>(event);
        observeWithCallback(cb, new ConsumerAdapter<>(consumer));
    }

    public static <T> void observeWith(Callback2<T> cb, EventConsumer<T> consumer) {
        observeWithCallback(cb, new ConsumerAdapter<>(consumer));
    }

    public static <T> void observeWithTimeout(Callback2<T> cb, long delay, DelayedEventQueue queue) {
        observeWithCallback(cb, new DelayedEventSink<>(delay, queue));
    }

    public static <T> void observeWithCallback(Callback2<T> cb, EventSink<T> sink) {
        // Each value the source hands to its subscriber goes straight to sink.accept; when and how
        // often that happens depends on the Callback2 implementation.
        cb.subscribe(sink::accept);
    }
}
