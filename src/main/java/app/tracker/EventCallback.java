package app.tracker;

import com.norvarel.platform.datatracker.TrackEvent;

import java.util.List;
import java.util.Map;

/**
 * Receives events one by one, as a typed list or as a result map, followed by onComplete.
 */
public interface EventCallback<T extends TrackEvent> {
    void onEvent(T event);

    void onEvent(List<T> events);

    void onEvent(Map<String, Object> result);

    void onComplete();
}
