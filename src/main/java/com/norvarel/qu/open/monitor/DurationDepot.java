package com.norvarel.qu.open.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current load of each web view, by the view's mark.
 */
public class DurationDepot {
    public static final Map<Integer, LoadDuration> durations = new ConcurrentHashMap<>();

    public static LoadDuration get(int mark) {
        return durations.get(mark);
    }

    public static void put(int mark, LoadDuration duration) {
        durations.put(mark, duration);
    }

    public static LoadDuration remove(int mark) {
        return durations.remove(mark);
    }
}
