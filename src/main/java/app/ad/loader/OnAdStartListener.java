/*
 * Notified synchronously on the caller's thread when a loader calls notifyStart.
 */
package app.ad.loader;

/**
 * 广告开始监听
 */
public interface OnAdStartListener {
    void onStart();
}
