/*
 * Lets a caller show and hide a progress indicator.
 */
package app.http.listener;

public interface ProgressView {
    void onShow();
    void onHide();
}
