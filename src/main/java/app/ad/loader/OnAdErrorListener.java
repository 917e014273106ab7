/*
 * Receives the failure passed to a loader's notifyError, on the main thread.
 */
package app.ad.loader;

public interface OnAdErrorListener {
    void onError(Throwable throwable);
}
