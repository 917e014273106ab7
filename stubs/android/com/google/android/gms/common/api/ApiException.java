// Stand-in for Google Play services (com.google.android.gms.common.api.ApiException).
// The failure a Play services call reports, carrying its numeric status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int statusCode;

    /** Stand-in constructor; the real one takes a Status object. */
    public ApiException(int statusCode, String statusMessage) {
        super(statusCode + ": " + statusMessage);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
