package com.norvarel.platform.datatracker;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.platform.datatracker.utils.TrackerUtils;
import com.selbevia.midunovel.common.utils.NetUtils;

import app.io.zip.AppUtils;
import app.tracker.Tracker;
import app.tracker.TrackerConfig;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * One data-tracker event: its row metadata (log id, time, app version, network) and its JSON
 * payload, which is what gets stored and uploaded.
 */
public class TrackEvent {
    public long dbId;
    public String logId;
    public String versionName;
    public String versionCode;
    public long eventTime;
    public String networkType;
    public String data;

    public TrackEvent(long dbId, String logId, String versionName, String versionCode, long eventTime,
                      String networkType, String data) {
        this.dbId = dbId;
        this.logId = logId;
        // The stores bind these as strings, which must not be null.
        this.versionName = versionName == null ? "" : versionName;
        this.versionCode = versionCode == null ? "" : versionCode;
        this.eventTime = eventTime;
        this.networkType = networkType == null ? "" : networkType;
        this.data = data;
    }

    /**
     * Builds a new event from the builder's map; null for a null map.
     */
    public static TrackEvent make(Map<String, Object> params) {
        if (params == null) {
            return null;
        }
        TrackEvent event = new TrackEvent(0, newLogId(), AppUtils.getVersionName(),
                String.valueOf(AppUtils.getVersionCode()), currentTime(), currentNetworkType(), null);
        event.data = buildPayload(params, event).toString();
        return event;
    }

    public static String newLogId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static long currentTime() {
        return Tracker.getInstance().getConfig().getTimestamp();
    }

    public static String currentNetworkType() {
        Context context = Tracker.getInstance().getContext();
        try {
            return context == null ? "" : NetUtils.getNetworkType(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The builder's fields first; the event metadata, the session and the config's identity
     * fields fill only keys the builder left out. Empty values are left out.
     */
    public static JSONObject buildPayload(Map<String, Object> params, TrackEvent event) {
        JSONObject json = new JSONObject(params);
        Tracker tracker = Tracker.getInstance();
        TrackerConfig config = tracker.getConfig();
        putIfAbsent(json, "log_id", event.logId);
        putIfAbsent(json, "event_time", event.eventTime);
        putIfAbsent(json, "version_name", event.versionName);
        putIfAbsent(json, "version_code", event.versionCode);
        putIfAbsent(json, "network_type", event.networkType);
        putIfAbsent(json, "session_id", tracker.getSessionId());
        putIfAbsent(json, "screen_width", tracker.getScreenWidth());
        putIfAbsent(json, "screen_height", tracker.getScreenHeight());
        putIfAbsent(json, "screen_size", tracker.getScreenSize());
        putIfAbsent(json, "token", config.getToken());
        putIfAbsent(json, "device_id", config.getDeviceId());
        putIfAbsent(json, "member_id", config.getMemberId());
        putIfAbsent(json, "app_id", config.getAppId());
        putIfAbsent(json, "channel", config.getChannel());
        putIfAbsent(json, "platform", config.getPlatform());
        return json;
    }

    public static void putIfAbsent(JSONObject json, String key, Object value) {
        if (value == null || json.has(key) || (value instanceof String && TextUtils.isEmpty((String) value))) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A payload field, or null when absent or unreadable.
     */
    public Object get(String key) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new JSONObject(data).opt(key);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJson() {
        return data;
    }

    public long getDbId() {
        return dbId;
    }

    public String getLogId() {
        return logId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getNetworkType() {
        return networkType;
    }
}
