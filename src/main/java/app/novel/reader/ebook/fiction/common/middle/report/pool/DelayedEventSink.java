/*
 * Sends every event into a shared DelayedEventQueue with the fixed delay of this sink. Sinks with
 * equal delays on one queue therefore fill the same bucket and flush together.
 */
package app.novel.reader.ebook.fiction.common.middle.report.pool;

/**
 * 延时分发，加入队列抽象。
 */
public class DelayedEventSink<T> implements EventSink<T>
{
    public final DelayedEventQueue queue;// 实际的投放地址。
    public final long delayMillis;// 该队列收集的延时。
    
    public DelayedEventSink( long delayMillis, DelayedEventQueue queue )
    {
        this.delayMillis = delayMillis;
        // Fails fast at construction, so accept never has to check the queue.
        if ( queue == null )
            throw new NullPointerException( "pollingHelper cannot be null" );
        this.queue = queue;
    }
    
    @Override
    public void accept( T object )
    {
        queue.enqueue( object, delayMillis );
    }
    
}
