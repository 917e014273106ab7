// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which cannot
// be used here: the listener of a placeholder banner (AdView).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
