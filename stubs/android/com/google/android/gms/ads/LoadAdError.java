// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.LoadAdError): the error given
// when an ad fails to load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** Stand-in constructor; the real one also takes a cause and response info. */
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError invalidUnitId() {
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id", "com.google.android.gms.ads");
    }
}
