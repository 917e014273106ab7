// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics).
// Nothing is sent anywhere: the user id and custom keys are kept in memory; tests can read them
// through standInUserId() and standInCustomKeys() (not part of the real SDK).
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, Object> customKeys = new HashMap<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKey(String key, boolean value) {
        customKeys.put(key, value);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }

    /** Stand-in only. */
    public synchronized String standInUserId() {
        return userId;
    }

    /** Stand-in only. */
    public synchronized Map<String, Object> standInCustomKeys() {
        return new HashMap<>(customKeys);
    }
}
