/*
 * Process-wide map from a URL's hashCode to a stored duration; null or empty URLs are ignored on
 * write and read back as 0.
 */
package app.player.util;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class PlayTimeCache {

    public static LinkedHashMap<Integer, Long> durations = new LinkedHashMap<>();

    public static void putDuration(String url, long duration) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Keys are hash codes, so URLs with equal hashes share one entry.
        durations.put(url.hashCode(), duration);
    }

    public static long getDuration(String url) {
        return !TextUtils.isEmpty(url) && durations.containsKey(url.hashCode())
                ? durations.get(url.hashCode()) : 0;
    }

    public static void removeDuration(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        durations.remove(url.hashCode());
    }
}
