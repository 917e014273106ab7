package app.report.event;

import java.util.HashMap;
import java.util.Map;

/**
 * One framework event: its id and parameters.
 */
public class ReportEvent {
    public String eventId;
    public Map<String, Object> params = new HashMap<>();

    public ReportEvent(String eventId) {
        this.eventId = eventId;
    }
}
