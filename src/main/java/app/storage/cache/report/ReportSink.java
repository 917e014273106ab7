/*
 * Receives analytics reports: timed events from an ElapsedTimer, events with parameters, user
 * data, errors and generic data maps, each tagged with a page name.
 */
package app.storage.cache.report;

import app.storage.cache.rx.ElapsedTimer;

import java.util.Map;

public interface ReportSink {

    void reportEvent(ElapsedTimer elapsedTimer, String eventName, String reportPage);

    void reportEventParams(String eventName, Map<String, Object> params,
                           String pageName);

    void reportUser(Map<String, Object> events, String reportPage);

    void reportError(String msg, String technology, String pageName);

    void reportData(Map<String, Object> events, String reportPage);

}
