// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which cannot
// be used here: the error a placeholder ad reports. The stand-in only fails an ad whose placement
// id is empty (NO_FILL, stand-in code 1001).
package com.facebook.ads;

public class AdError {
    static final int NO_FILL = 1001;

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ", " + errorMessage + "}";
    }
}
