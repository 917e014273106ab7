/*
 * Builds ready-made consumer chains. forAnyObject wraps a dispatcher around a fresh
 * SingleEventConsumer. forBatch wraps a BatchEventConsumer. forEvent wraps a SingleEventConsumer.
 * Each call returns new instances, so callers never share a chain.
 */
package app.novel.reader.ebook.fiction.common.middle.report.consumer;

import java.util.List;

import app.ad.track.TrackEventBuilder;

/**
 * 消费工厂：实例化各类消费者，供各类模块复用。
 */
public final class EventConsumers
{
    public static EventConsumer<Object> forAnyObject()
    {
        return new DelegatingConsumer<>( new EventDispatchConsumer( forSingleEvent() ) );
    }
    
    public static EventConsumer<List<Object>> forBatch()
    {
        return new DelegatingConsumer<>( new BatchEventConsumer() );
    }
    
    public static EventConsumer<TrackEventBuilder> forEvent()
    {
        return new DelegatingConsumer<>( forSingleEvent() );
    }
    
    /**
     * Unwrapped, so it has no delegate that could later be swapped or cleared.
     */
    public static EventConsumer<TrackEventBuilder> forSingleEvent()
    {
        return new SingleEventConsumer();
    }
}
