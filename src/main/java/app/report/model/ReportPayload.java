/*
 * Groups a batch of report data: raw event maps, typed ReportItem entries and an identifier
 * string.
 */
package app.report.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportPayload {
    public List<Map<String, Object>> events = new ArrayList<>();
    public List<ReportItem> items = new ArrayList<>();
    public String identifier;

    /**
     * Returns the live list, so callers add to it directly.
     */
    public List<ReportItem> getItems() {
        return items;
    }

    public List<Map<String, Object>> getEvents() {
        return events;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
