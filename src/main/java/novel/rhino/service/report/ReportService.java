/*
 * Declares an ARouter-provided event reporting service. It reports events with or without
 * parameter maps, offers a deferred variant, and registers listeners that receive
 * TrackEventBuilder callbacks.
 */
package novel.rhino.service.report;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.storage.cache.rx.Callback2;

import app.ad.track.TrackEventBuilder;

import java.util.Map;

public interface ReportService extends IProvider {

    /**
     * Accepts a map with any value type, while the other parameter methods take Map<String,
     * Object>.
     */
    void reportData(String key, Map<String, ?> param);

    void reportEvent(String key);

    void reportEventWithParams(String key, Map<String, Object> param);


    void reportEventLater(String key, Map<String, Object> param);

    void addListener(Callback2<TrackEventBuilder> trackCallback);

}
