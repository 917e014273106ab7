package com.norvarel.open.webcache;

/**
 * What the host app tells the web offline cache: whether it is on, who the user is, which
 * platform, and how its reports are sampled. Looked up through app.service.ServiceManager.
 */
public interface IH5CacheProvider {
    boolean isEnable();

    boolean isDebug();

    String getMemberId();

    String getPlatformId();

    boolean isDelayReport();

    /** Share of events reported, in percent. */
    int getReportPercent();

    boolean isInside();
}
