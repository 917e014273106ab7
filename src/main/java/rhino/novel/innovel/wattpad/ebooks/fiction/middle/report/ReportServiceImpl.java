/*
 * Registered with ARouter at /report/service, this class forwards every ReportService call to the
 * EventTracker singleton and holds no state of its own, so init has nothing to set up. The methods
 * differ only in which EventTracker entry point they use: logEvent for immediate events and data,
 * dispatchEvent for deferred events, sendEventAsync for events with parameters, and dispatch for
 * listeners.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.report;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import web.track.EventTracker;

import app.ad.track.TrackEventBuilder;

import app.storage.cache.rx.Callback2;

import java.util.Map;

import novel.rhino.service.report.ReportService;

@Route(path = "/report/service")
public class ReportServiceImpl implements ReportService {
    public ReportServiceImpl() {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void reportEvent(String eventName) {
        EventTracker.getInstance().logEvent(eventName, null);
    }

    @Override
    public void reportEventLater(String eventName, Map<String, Object> eventParams) {
        EventTracker.getInstance().dispatchEvent(eventName, eventParams);
    }

    @Override
    public void reportData(String eventName, Map<String, ?> params) {
        // The unchecked cast changes only the static type; the same map object is passed on.
        EventTracker.getInstance().logEvent(eventName, (Map<String, Object>) params);
    }


    @Override
    public void addListener(Callback2<TrackEventBuilder> callback) {
        EventTracker.getInstance().dispatch(callback);
    }

    @Override
    public void reportEventWithParams(String eventName, Map<String, Object> params) {
        EventTracker.getInstance().sendEventAsync(eventName, params);
    }
}
