/*
 * Routes single objects by type. Builders go to the delegate consumer, TrackEvent2 items are sent
 * at once through EventReporter.sendData, and anything else is ignored.
 */
package app.novel.reader.ebook.fiction.common.middle.report.consumer;

import androidx.annotation.NonNull;

import app.ad.track.TrackEvent2;
import app.ad.track.TrackEventBuilder;

import app.report.core.EventReporter;

/**
 *  按事件类型分派消费者。
 *  TrackEventBuilder --发送--->  eventDelegate
 *  TrackEvent2       --发送--->  EventReporter
 */
public class EventDispatchConsumer implements EventConsumer<Object>
{
    /**
     * Public and mutable; while it is null, builders never reach a delegate.
     */
    public EventConsumer<TrackEventBuilder> eventDelegate;
    
    public EventDispatchConsumer( EventConsumer<TrackEventBuilder> eventDelegate )
    {
        this.eventDelegate = eventDelegate;
    }
    
    @Override
    public void accept( @NonNull Object obj )
    {
        if ( obj instanceof TrackEventBuilder && eventDelegate != null )
        {
            eventDelegate.accept( ( TrackEventBuilder ) obj );
        }else
        if ( obj instanceof TrackEvent2 )
        {
            // Unlike the batch path, each timing event costs its own sendData call, with no
            // grouping by id.
            TrackEvent2 timingEvent = ( TrackEvent2 ) obj;
            EventReporter.sendData( timingEvent.getEventId(), timingEvent.getParams() );
        }
    }
}
