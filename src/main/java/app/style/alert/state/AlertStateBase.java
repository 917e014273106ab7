package app.style.alert.state;

import java.util.Map;

/**
 * Listener type handed to JFAlertDialog through AlertBuilder.mStateListener.
 */
public class AlertStateBase {

    public boolean isEnabled() {
        throw null;
    }

    /**
     * Extra parameters for the reports of the alert's items; the base adds none.
     */
    public Map<String, Object> onReportEventParams() {
        return null;
    }
}
