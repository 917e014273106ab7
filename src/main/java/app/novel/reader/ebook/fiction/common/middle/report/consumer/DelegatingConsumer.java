/*
 * Passes each item to a swappable inner consumer, and becomes a no-op while that consumer is null.
 */
package app.novel.reader.ebook.fiction.common.middle.report.consumer;

import androidx.annotation.NonNull;

public class DelegatingConsumer<T> implements EventConsumer<T>
{
    /**
     * Public and mutable, so the target can be replaced or set to null to silence this consumer.
     */
    public EventConsumer<T> delegate;
    
    public DelegatingConsumer( EventConsumer<T> delegate )
    {
        this.delegate = delegate;
    }
    
    @Override
    public void accept( @NonNull T t )
    {
        if ( delegate != null )
        {
            delegate.accept( t );
        }
    }
}
