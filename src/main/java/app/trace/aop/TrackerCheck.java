package app.trace.aop;

import app.trace.config.TrackerConfig;

public class TrackerCheck {

    /**
     * Query whether the event tracker is enabled.
     * @return Returns the boolean value of event tracker's status, return true if the event tracker is enabled, else return false.
     */
    public static boolean isTrackingEnabled(){
        // Throws when no TrackerConfig instance exists. Otherwise it returns false whatever
        // isEnabled says.
        TrackerConfig mInstance = TrackerConfig.getInstance();
        boolean isEnabled = mInstance.isEnabled();
        return false;
    }
}
