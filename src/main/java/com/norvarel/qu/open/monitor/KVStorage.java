/*
 * Keeps per-address counts of successful loads in a private preferences file, which needs
 * BlankPageMonitor's context to be set first. Each load increments the count under a key built
 * from the view type, the monitor's current strategy and the address. A drain reads every count
 * and empties the file, and unWrapUrl turns a key back into its parts. Both writers are
 * synchronized on the class, so an increment can't interleave with a drain.
 */
package com.norvarel.qu.open.monitor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts of successful loads per watched address, kept in preferences until they are reported.
 * A key is "viewType|strategy|url".
 */
public class KVStorage {
    public static final String PREFS = "qapp_blank_watch";

    public static SharedPreferences prefs() {
        return BlankPageMonitor.getInstance().context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void addSuccessLoadCount(int viewType, String url) {
        String key = viewType + "|" + BlankPageMonitor.getInstance().getBlankStrategy() + "|" + url;
        SharedPreferences prefs = prefs();
        // Read and write in one step; a missing key counts from 0, and apply updates memory at
        // once, so the next increment sees the new value.
        prefs.edit().putLong(key, prefs.getLong(key, 0L) + 1).apply();
    }

    public static synchronized Map<String, Long> getAllSuccessLoadCountAndRemove() {
        Map<String, Long> counts = new HashMap<>();
        SharedPreferences prefs = prefs();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only Long values become counts; any other entry is skipped here but still removed by
            // the clear below.
            if (entry.getValue() instanceof Long) {
                counts.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        prefs.edit().clear().apply();
        return counts;
    }

    /**
     * Splits a key; null when it is not one.
     */
    public static CountKey unWrapUrl(String key) {
        String[] parts = key.split("\\|", 3);
        if (parts.length < 3) {
            return null;
        }
        try {
            CountKey countKey = new CountKey();
            countKey.viewType = Integer.parseInt(parts[0]);
            countKey.strategy = Integer.parseInt(parts[1]);
            countKey.url = parts[2];
            return countKey;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * What a count is kept under.
     */
    public static class CountKey {
        public String url;
        public int viewType;
        public int strategy;
    }
}
