/*
 * Plain holder of an event id and its parameter map, both public with getters.
 */
package app.ad.track;

import java.util.Map;

public class TrackEvent2  {
    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> params;

    public String getEventId() {
        return eventId;
    }

    public String eventId;
}
