// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdListener).
// Banner/native ad events; all empty. The LoadAdError form of onAdFailedToLoad passes the code on
// to the older int form, so either override hears about failures.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.code);
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
