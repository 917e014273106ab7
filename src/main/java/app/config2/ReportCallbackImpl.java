/*
 * Report callback that ignores every event, parameter and message notification and forwards only
 * the params given to onReport to ReportService under event id "118".
 */
package app.config2;

import app.component.ComponentLocator;
import app.report.ReportCallback;
import app.report.event.ReportEvent;

import java.util.Map;

import novel.rhino.service.report.ReportService;

public class ReportCallbackImpl implements ReportCallback {
    @Override
    public void onEvent(ReportEvent reportEvent, String eventId, String eventMsg) {
    }

    @Override
    public void onEventWithParams(String eventId, Map<String, Object> params, String eventMsg) {}

    @Override
    public void onParams(Map<String, Object> params, String eventMsg) {}

    @Override
    public void onMessage(String messageType, String messageId, String messageMsg) {}

    @Override
    public void onReport(Map<String, Object> params, String eventMsg) {
        // The eventMsg argument is not passed on; only params reach the service, and the lookup
        // happens on each report.
        ComponentLocator.getInstance().getComponent(ReportService.class).reportEventWithParams("118",params);
    }
}
