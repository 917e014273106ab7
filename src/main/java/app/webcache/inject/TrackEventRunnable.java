/*
 * Defers sending a metric event through an H5CacheReportManager. The manager and a prepared
 * MetricEventBuilder are captured at creation, and run hands that builder to sendSampledEvent on
 * whatever thread executes it. The builder is held by reference, so changes made to it before run
 * are sent too.
 */
package app.webcache.inject;

import com.norvarel.open.webcache.report.H5CacheReportManager;

import app.tracker.AnalyticsTracker;

public final class TrackEventRunnable implements Runnable {
    public final H5CacheReportManager manager;
    public final AnalyticsTracker.MetricEventBuilder builder;

    public TrackEventRunnable(H5CacheReportManager h5CacheReportManager, AnalyticsTracker.MetricEventBuilder metricEventBuilder) {
        this.manager = h5CacheReportManager;
        this.builder = metricEventBuilder;
    }

    public static Runnable create(H5CacheReportManager h5CacheReportManager, AnalyticsTracker.MetricEventBuilder metricEventBuilder) {
        return new TrackEventRunnable(h5CacheReportManager, metricEventBuilder);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.manager.sendSampledEvent(this.builder);
    }
}
