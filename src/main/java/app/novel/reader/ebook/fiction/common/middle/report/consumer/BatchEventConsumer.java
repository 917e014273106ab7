/*
 * Reports a mixed batch with as few reporter calls as it can. Every TrackEventBuilder goes into
 * one EventReporter.reportEvents call. TrackEvent2 params are grouped by event id, with one
 * sendDataList call per id. Objects of any other type, including nulls, are dropped.
 */
package app.novel.reader.ebook.fiction.common.middle.report.consumer;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ad.track.TrackEvent2;
import app.ad.track.TrackEventBuilder;

import app.report.core.EventReporter;

/**
 * 批量发送模块处理。
 */
public class BatchEventConsumer implements EventConsumer<List<Object>>
{
    @Override
    public void accept( @NonNull List<Object> objects )
    {
        // Both containers are created only when the first matching object shows up. A batch with
        // no match allocates nothing and makes no reporter call.
        List<TrackEventBuilder> events = null;
        Map<String, List<Map<String, Object>>> dataListMap = null;
        for ( Object obj : objects )
        {
            if ( obj instanceof TrackEventBuilder )
            {
                if ( events == null )
                {
                    events = new ArrayList<>();
                }
                events.add( ( TrackEventBuilder ) obj );
            } else if ( obj instanceof TrackEvent2 )
            {
                TrackEvent2 timingEvent = ( TrackEvent2 ) obj;
                String eventId = timingEvent.getEventId();
                Map<String, Object> params = timingEvent.getParams();
                
                if ( dataListMap == null )
                {
                    dataListMap = new HashMap<>();
                }
                // Example: for T(a,p1), T(b,p2), T(a,p3) the map ends as a→[p1,p3] and b→[p2].
                // Params keep their batch order within an id.
                List<Map<String, Object>> dataList = dataListMap.get( eventId );
                if ( dataList == null )
                {
                    dataList = new ArrayList<>();
                    dataListMap.put( eventId, dataList );
                }
                dataList.add( params );
            }
        }
        // Builders are reported before any grouped data. The HashMap gives the ids no defined
        // order.
        if ( events != null && !events.isEmpty() )
        {
            EventReporter.reportEvents( events );
        }
        if ( dataListMap != null )
        {
            Set<Map.Entry<String, List<Map<String, Object>>>> entrySet = dataListMap.entrySet();
            for ( Map.Entry<String, List<Map<String, Object>>> entry : entrySet )
            {
                EventReporter.sendDataList( entry.getKey(), entry.getValue() );
            }
        }
    }
}
