package com.norvarel.platform.datatracker;

import app.io.zip.AppUtils;

import java.util.Map;

/**
 * An event of the inno sinks (general events such as app_use_time), kept in its own database.
 */
public class InnoTrackEvent extends TrackEvent {

    public InnoTrackEvent(long dbId, String logId, String versionName, String versionCode, long eventTime,
                          String networkType, String data) {
        super(dbId, logId, versionName, versionCode, eventTime, networkType, data);
    }

    public static InnoTrackEvent make(Map<String, Object> params) {
        if (params == null) {
            return null;
        }
        InnoTrackEvent event = new InnoTrackEvent(0, newLogId(), AppUtils.getVersionName(),
                String.valueOf(AppUtils.getVersionCode()), currentTime(), currentNetworkType(), null);
        event.data = buildPayload(params, event).toString();
        return event;
    }
}
