/*
 * Holds an event id and its parameters serialized to a JSON string. setEventId returns the builder
 * for chaining, while setParams returns nothing.
 */
package app.ad.track;

import app.util.JsonUtils;

import java.util.Map;

public class TrackEventBuilder {
    public String paramsJson;

    public String eventId;


    public String getEventId() {
        return eventId;
    }

    public String getParamsJson(){
        return paramsJson;
    }



    public TrackEventBuilder setEventId(String eventId){
        this.eventId = eventId;
        return this;
    }

    public void setParams(Map<String, Object> params) {
        // A null map clears any earlier JSON instead of serializing null.
        if(params != null){
            this.paramsJson = JsonUtils.toJson(params);
        } else {
            this.paramsJson = null;
        }

    }
}
