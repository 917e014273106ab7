package com.norvarel.open.webcache.report;

import com.norvarel.open.webcache.IH5CacheProvider;
import com.norvarel.open.webcache.core.H5CacheVersionSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.executor.ThreadPools;
import app.tracker.AnalyticsTracker;
import app.webcache.inject.TrackEventRunnable;

/**
 * Reports of the web offline cache: a sample of them (the provider's report percent) goes out
 * with the user and platform ids, in the background.
 */
public class H5CacheReportManager {
    public static final H5CacheReportManager instance = new H5CacheReportManager();
    public final Random random = new Random();

    public void trackEvent(AnalyticsTracker.MetricEventBuilder builder) {
        ThreadPools.getInstance().execute(TrackEventRunnable.create(this, builder));
    }

    public void sendSampledEvent(AnalyticsTracker.MetricEventBuilder builder) {
        IH5CacheProvider provider = H5CacheVersionSettings.getProvider();
        if (!provider.isEnable() || random.nextInt(100) >= provider.getReportPercent()) {
            return;
        }
        Map<String, Object> extra = new HashMap<>();
        if (builder.extra != null) {
            extra.putAll(builder.extra);
        }
        extra.put("member_id", provider.getMemberId());
        extra.put("platform_id", provider.getPlatformId());
        builder.setExtra(extra).send();
    }
}
