/*
 * Outcome of TrackerConfig.sendReport: a result with an error id, a cancellation, or a failure.
 */
package app.tracker;

public interface ReportCallback {
    void onResult(int errId, String result);

    void onCancel();

    void onFailed(String error, Throwable throwable);
}
