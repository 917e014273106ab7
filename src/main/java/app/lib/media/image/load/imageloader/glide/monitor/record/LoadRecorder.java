package app.lib.media.image.load.imageloader.glide.monitor.record;

import android.os.SystemClock;

import app.lib.component.image.loader.request.ImageTag;
import app.lib.component.image.loader.request.RequestConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps a {@link RequestConfig} record for each tagged image load, from register until commit,
 * and stamps it with the load time once the load finishes.
 */
public class LoadRecorder {

    private static final Map<String, RequestConfig> RECORDS = new ConcurrentHashMap<>();
    private static final Map<String, Long> START_TIMES = new ConcurrentHashMap<>();

    public static void register(String key, ImageTag tag) {
        RECORDS.put(key, new RequestConfig().setUrlKey(key));
        START_TIMES.put(key, SystemClock.uptimeMillis());
    }

    public static void markFinished(String key) {
        Long start = START_TIMES.remove(key);
        RequestConfig record = RECORDS.get(key);
        if (start != null && record != null) {
            record.setDelay(SystemClock.uptimeMillis() - start);
        }
    }

    /**
     * The record of a registered load, or null when the key was never registered or is already
     * committed.
     */
    public static RequestConfig getRecord(String key) {
        return key == null ? null : RECORDS.get(key);
    }

    public static void commit(String key) {
        if (key != null) {
            RECORDS.remove(key);
            START_TIMES.remove(key);
        }
    }
}
