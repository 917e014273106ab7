/*
 * Builds and caches three pairs of sinks: regular track, app command and Inno. Each pair links an
 * instant sink with a persistent or delayed one. Within each pair, the instant sink gets the
 * persistent one as its listener, and the persistent one is constructed with the instant one as
 * its listener. The persistent sinks are also indexed by a key built from a policy's threshold,
 * period and batch size. The get methods return the default sink for a null policy. Otherwise they
 * look up or create a sink for that policy and cache it under its key.
 */
package tracker.report;

import android.content.Context;
import android.text.TextUtils;

import app.tracker.EventCallback;
import app.tracker.ReportSession;

import java.util.HashMap;

public class TrackSinkManager {
    public Context context;
    public ReportSession policy;
    public InstantTrackSink instantSink;
    public PersistentTrackSink persistentSink;
    public HashMap<String, EventCallback> persistentSinkMap;
    public InnoInstantTrackSink innoInstantSink;
    public PersistentInnoTrackSink innoPersistentSink;
    public HashMap<String, EventCallback> innoSinkMap;

    public InstantCmdTracker appInstantSink;
    public CmdTracker delayedSink;
    public HashMap<String, EventCallback> delayedSinkMap;

    public TrackSinkManager(Context context, ReportSession policy) {
        this.context = context;
        this.policy = policy;
        // The three init calls run once here. The null checks inside them keep repeated calls from
        // replacing existing sinks.
        initInstantSink(context);
        initDelayedSink(context);
        initInnoSink(context);
    }

    public final void initInstantSink(Context context) {
        if (instantSink == null) {
            instantSink = new InstantTrackSink(context);
        }

        if (persistentSink == null) {
            persistentSink = new PersistentTrackSink(context, policy, instantSink);
        }

        // Sets the listener only if none is set, so an existing link is not overwritten.
        if (instantSink.getListener() == null) {
            instantSink.setListener(persistentSink);
        }

        if (persistentSinkMap == null) {
            persistentSinkMap = new HashMap<>();
        }

        // With a null policy the key is null. HashMap accepts a null key, so the default sink is
        // still stored.
        String key = buildKey(policy);
        if (!persistentSinkMap.containsKey(key)) {
            persistentSinkMap.put(key, persistentSink);
        }
    }

    public final void initDelayedSink(Context context) {
        if (appInstantSink == null) {
            appInstantSink = new InstantCmdTracker(context);
        }

        if (delayedSink == null) {
            delayedSink = new CmdTracker(context, policy, appInstantSink);
        }

        if (appInstantSink.getListener() == null) {
            appInstantSink.setListener(delayedSink);
        }

        if (delayedSinkMap == null) {
            delayedSinkMap = new HashMap<>();
        }

        String key = buildKey(policy);
        if (!delayedSinkMap.containsKey(key)) {
            delayedSinkMap.put(key, delayedSink);
        }
    }

    public final void initInnoSink(Context context) {
        if (innoInstantSink == null) {
            innoInstantSink = new InnoInstantTrackSink(context);
        }

        if (innoPersistentSink == null) {
            innoPersistentSink = new PersistentInnoTrackSink(context, policy, innoInstantSink);
        }

        if (innoInstantSink.getListener() == null) {
            innoInstantSink.setListener(innoPersistentSink);
        }

        if (innoSinkMap == null) {
            innoSinkMap = new HashMap<>();
        }

        String key = buildKey(policy);
        if (!innoSinkMap.containsKey(key)) {
            innoSinkMap.put(key, innoPersistentSink);
        }
    }

    public EventCallback getDelayedSink(ReportSession policy) {
        String key = buildKey(policy);
        // A null policy gives a null key, and TextUtils.isEmpty treats null as empty, so the
        // default delayed sink is returned.
        if (TextUtils.isEmpty(key)) {
            return delayedSink;
        }
        if (delayedSinkMap == null) {
            delayedSinkMap = new HashMap<>();
        }

        EventCallback result = delayedSinkMap.get(key);
        if (result == null) {
            // New sinks for other policies reuse the shared appInstantSink as their listener. That
            // instant sink's own listener stays the first delayedSink.
            result = new CmdTracker(context, policy, appInstantSink);
        }

        if (!delayedSinkMap.containsKey(key)) {
            delayedSinkMap.put(key, result);
        }
        return result;
    }

    public EventCallback getPersistentSink(ReportSession policy) {
        String key = buildKey(policy);
        if (TextUtils.isEmpty(key)) {
            return persistentSink;
        }

        if (persistentSinkMap == null) {
            persistentSinkMap = new HashMap<>();
        }

        EventCallback result = persistentSinkMap.get(key);
        if (result == null) {
            // The new persistent sink forwards failed inserts to instantSink. instantSink still
            // reports failed uploads only to the first persistentSink.
            result = new PersistentTrackSink(context, policy, instantSink);
        }

        if (!persistentSinkMap.containsKey(key)) {
            persistentSinkMap.put(key, result);
        }

        return result;
    }

    public EventCallback getInnoDelayedSink(ReportSession policy) {
        String key = buildKey(policy);
        if (TextUtils.isEmpty(key)) {
            return innoPersistentSink;
        }

        if (innoSinkMap == null) {
            innoSinkMap = new HashMap<>();
        }

        EventCallback result = innoSinkMap.get(key);
        if (result == null) {
            // Built with this policy. Its storage name gets the policy suffix unless the values
            // match the default.
            result = new PersistentInnoTrackSink(context, policy, innoInstantSink);
        }

        if (!innoSinkMap.containsKey(key)) {
            innoSinkMap.put(key, result);
        }

        return result;
    }

    public HashMap<String, EventCallback> getPersistentSinkMap() {
        return persistentSinkMap;
    }

    public EventCallback getAppInstantSink() {
        return appInstantSink;
    }
    public HashMap<String, EventCallback> getDelayedSinkMap() {
        return delayedSinkMap;
    }

    public HashMap<String, EventCallback> getInnoSinkMap() {
        return innoSinkMap;
    }
    /**
     * Policy values of 20, 60 and 20 give
     * "logs_maxEventCount:20_periodSeconds:60_batchEventCount:20". Two policies with equal values
     * therefore share one cached sink.
     */
    public final String buildKey(ReportSession policy) {
        if (policy == null) return null;
        return "logs_maxEventCount:" + policy.getFlushThreshold()
                + "_periodSeconds:" + policy.getPeriodSeconds()
                + "_batchEventCount:" + policy.getBatchSize();
    }
}
