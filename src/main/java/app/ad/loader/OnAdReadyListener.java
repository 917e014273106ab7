/*
 * Notified on the main thread when a loader calls notifyReady.
 */
package app.ad.loader;

/**
 * 广告就绪监听
 */
public interface OnAdReadyListener {
    void onReady();
}
