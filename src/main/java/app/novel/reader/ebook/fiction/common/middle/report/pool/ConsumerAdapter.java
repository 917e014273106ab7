/*
 * Bridges EventSink to EventConsumer, dropping null events because EventConsumer.accept requires
 * non-null. It does nothing while consumer is null.
 */
package app.novel.reader.ebook.fiction.common.middle.report.pool;

import app.novel.reader.ebook.fiction.common.middle.report.consumer.EventConsumer;

public class ConsumerAdapter<T> implements EventSink<T>
{
    public EventConsumer<T> consumer;
    
    public ConsumerAdapter( EventConsumer<T> consumer )
    {
        this.consumer = consumer;
    }
    
    @Override
    public void accept( T object )
    {
        if ( consumer != null && object != null )
        {
            consumer.accept( object );
        }
    }
    
}
