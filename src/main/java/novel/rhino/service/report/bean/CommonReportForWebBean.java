/*
 * Pairs an event id with its parameters, both held as plain strings. Because param is a single
 * string, any structure inside it is left for the consumer to parse.
 */
package novel.rhino.service.report.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class CommonReportForWebBean extends BaseBean {

    public String eventId;
    public String param;

    public String getEventId() {
        return eventId;
    }

    public String getParam() {
        return param;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParam(String param) {
        this.param = param;
    }

}
