/*
 * Supplies a reporting period in seconds, a flush threshold and a batch size.
 */
package app.tracker;

public interface ReportSession {
    long getPeriodSeconds();
    int getFlushThreshold();
    int getBatchSize();
}
