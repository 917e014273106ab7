/*
 * Reports each builder at once with its own EventReporter.reportEvent call, with no batching or
 * delay.
 */
package app.novel.reader.ebook.fiction.common.middle.report.consumer;

import androidx.annotation.NonNull;

import app.ad.track.TrackEventBuilder;

import app.report.core.EventReporter;

public class SingleEventConsumer implements EventConsumer<TrackEventBuilder>
{
    
    @Override
    public void accept( @NonNull TrackEventBuilder trackEventBuilder )
    {
        EventReporter.reportEvent( trackEventBuilder );
    }
}
