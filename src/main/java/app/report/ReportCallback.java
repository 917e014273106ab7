/*
 * Five entry points: an event with its ReportEvent, id and message, an event id with params, bare
 * params, a typed message with its id, and a params report.
 */
package app.report;

import java.util.Map;

import app.report.event.ReportEvent;

/**
 * Receives the events that the common framework reports.
 */
public interface ReportCallback {
    void onEvent(ReportEvent reportEvent, String eventId, String eventMsg);

    void onEventWithParams(String eventId, Map<String, Object> params, String eventMsg);

    void onParams(Map<String, Object> params, String eventMsg);

    void onMessage(String messageType, String messageId, String messageMsg);

    void onReport(Map<String, Object> params, String eventMsg);
}
