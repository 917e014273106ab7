/*
 * Callback that reports a failure as a numeric code plus a message.
 */
package app.ad.error;

public interface OnErrorCodeListener {
    void onErrorCode(int code, String message);
}
