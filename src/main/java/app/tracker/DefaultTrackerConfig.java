/*
 * Fallback TrackerConfig that Tracker.getConfig installs when it has none. It uses the wall clock
 * as the timestamp, keeps debug mode off and returns fixed report URLs. It returns null for the
 * session and for every identity value: token, device, member, app, channel and platform.
 */
package app.tracker;

import java.util.Map;

public class DefaultTrackerConfig implements TrackerConfig {
    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    @Override
    public void sendReport(String url, Map<String, String> params, String tag, ReportCallback callback) {
        // Nothing is sent. A non-null callback is always told the report failed, with a fresh
        // Throwable as its cause, and a null callback makes the call a no-op.
        if (callback == null) return;
        callback.onFailed("No data tracker provider impl instance", new Throwable());
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public ReportSession getSession() {
        return null;
    }

    @Override
    public String getReportUrl() {
        return "http://tracker.example/report";
    }

    @Override
    public String getDebugReportUrl() {
        return "http://203.0.113.3:8887/report";
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public String getMemberId() {
        return null;
    }

    @Override
    public String getAppId() {
        return null;
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getPlatform() {
        return null;
    }

    @Override
    public String getBackupReportUrl() {
        // Same value as getReportUrl.
        return "http://tracker.example/report";
    }
}
