package com.norvarel.platform.datatracker;

import app.io.zip.AppUtils;

import java.util.Map;

/**
 * An event of the cmd sinks (metric events); cmd is the numeric command of the payload, 0 when it
 * has none.
 */
public class CmdTrackEvent extends TrackEvent {
    public int cmd;

    public CmdTrackEvent(int cmd, long dbId, String logId, String versionName, String versionCode, long eventTime,
                         String networkType, String data) {
        super(dbId, logId, versionName, versionCode, eventTime, networkType, data);
        this.cmd = cmd;
    }

    public static CmdTrackEvent make(Map<String, Object> params) {
        if (params == null) {
            return null;
        }
        Object cmd = params.get("cmd");
        CmdTrackEvent event = new CmdTrackEvent(cmd instanceof Number ? ((Number) cmd).intValue() : 0, 0,
                newLogId(), AppUtils.getVersionName(), String.valueOf(AppUtils.getVersionCode()),
                currentTime(), currentNetworkType(), null);
        event.data = buildPayload(params, event).toString();
        return event;
    }

    public int getCmd() {
        return cmd;
    }
}
