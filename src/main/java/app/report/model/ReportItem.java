/*
 * Mutable holder for one report event: a name, a string value and an optional timestamp.
 */
package app.report.model;

public class ReportItem {
    public String eventName;
    public String eventValue;
    /**
     * Boxed so it stays null until setTimestamp is called.
     */
    public Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setEventName(String mEventName) {
        this.eventName = mEventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setTimestamp(Long min) {
        timestamp = min;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }
}
