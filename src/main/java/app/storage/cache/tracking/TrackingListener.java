package app.storage.cache.tracking;

import java.util.HashMap;

/**
 * Receives one finished load-tracking run from EventTracker: the two flags, the elapsed time of
 * each tracked event type in ms (-1 when the event was not recorded) and the run's extras.
 */
public interface TrackingListener {
    void onTracked(boolean foreground, boolean sent, long type1, long type2, long type3, long type4,
                   long type5, long type7, long type8, long type9, long type11, long type12,
                   long type10, long type13, HashMap<String, Object> extras);
}
