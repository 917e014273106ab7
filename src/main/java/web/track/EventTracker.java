/*
 * Builds a TrackEventBuilder from an event id and parameters and hands it to ReportDispatch. The
 * event is either reported at once to an EventConsumers consumer, or queued in a DelayedEventQueue
 * whose batches go to the batch consumer. logEvent also sends the event to Firebase Analytics and
 * the Facebook logger as a Bundle of string values. The singleton is built when the class
 * initializes, so CommonComponent must already supply a context by then.
 */
package web.track;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selbevia.midunovel.common.config.CommonComponent;

import app.ad.timing.AdTimeouts;
import app.ad.track.TrackEventBuilder;
import app.util2.ObjectUtils;

import app.storage.cache.rx.Callback2;
import app.storage.cache.rx.ValueHolder;

import java.util.Map;

import app.novel.reader.ebook.fiction.common.middle.report.consumer.EventConsumers;
import app.novel.reader.ebook.fiction.common.middle.report.pool.DelayedEventQueue;
import app.report.core.ReportDispatch;

public class EventTracker {
    public static final EventTracker instance = new EventTracker();
    /**
     * Holds delayed events and releases them in lists to the listener set in the constructor.
     */
    public final DelayedEventQueue eventDispatcher = new DelayedEventQueue();

    public FirebaseAnalytics firebaseAnalytics;
    public AppEventsLogger facebookLogger;

    public EventTracker() {
        // The listener is set here, before any delayed event can be queued, so each released batch
        // reaches the batch consumer.
        eventDispatcher.setListener(list -> EventConsumers.forBatch().accept(list));
        firebaseAnalytics = FirebaseAnalytics.getInstance(CommonComponent.get().getContext());
        facebookLogger = AppEventsLogger.newLogger(CommonComponent.get().getContext());
    }

    public static EventTracker getInstance() {
        return instance;
    }

    /**
     * Reports through the same internal path as logEvent, but does not call Firebase or Facebook.
     */
    public void dispatchEvent(String eventId, Map<String, Object> params) {
        TrackEventBuilder builder = new TrackEventBuilder();
        builder.setEventId(eventId);
        builder.setParams(params);
        ReportDispatch.reportObject(builder, EventConsumers.forAnyObject());
    }

    public void sendEventAsync(String eventId, Map<String, Object> params) {
        TrackEventBuilder builder = new TrackEventBuilder();
        builder.setEventId(eventId);
        builder.setParams(params);
        // The builder is wrapped as a Callback2 and queued with the fixed initial delay, so it
        // arrives later as part of a batch.
        dispatchWithDelay(new ValueHolder<>(builder), AdTimeouts.INITIAL_DELAY_MS);
    }

    public void logEvent(String eventId, Map<String, Object> params) {
        TrackEventBuilder builder = new TrackEventBuilder();
        builder.setEventId(eventId);
        builder.setParams(params);
        ReportDispatch.reportObject(builder, EventConsumers.forAnyObject());

        // Empty or null params give a null bundle, which both SDKs then receive.
        Bundle bundle = toBundle(params);
        firebaseAnalytics.logEvent(eventId, bundle);
        facebookLogger.logEvent(eventId, bundle);
    }

    public void dispatch(Callback2<TrackEventBuilder> callback) {
        ReportDispatch.observeWith(callback, EventConsumers.forEvent());
    }

    public final Bundle toBundle(Map<String, Object> params) {
        if (ObjectUtils.isEmpty(params)) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Object item : params.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            // Each value is turned into a string: Integer 3 becomes "3" and a null value becomes
            // "null". Each key is cast to String, so a key of any other type throws
            // ClassCastException.
            bundle.putString((String) entry.getKey(), "" + entry.getValue());
        }
        return bundle;
    }

    public void dispatchWithDelay(Callback2<TrackEventBuilder> callback, long time) {
        ReportDispatch.observeWithTimeout(callback, time, eventDispatcher);
    }
}
