/*
 * Host-supplied settings and transport for the tracker: timestamp source, report sending with a
 * callback, debug flag, batching session, report URLs and identity values.
 */
package app.tracker;

import java.util.Map;

public interface TrackerConfig {
    long getTimestamp();

    void sendReport(String url, Map<String, String> params, String tag, ReportCallback callback);

    boolean isDebugMode();

    ReportSession getSession();

    String getReportUrl();

    String getDebugReportUrl();

    String getToken();

    String getDeviceId();

    String getMemberId();

    String getAppId();

    String getChannel();

    String getPlatform();

    String getBackupReportUrl();
}
