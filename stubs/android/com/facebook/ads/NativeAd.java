// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which cannot
// be used here: a native ad with placeholder content. loadAd() posts the result to the main
// Looper: onMediaDownloaded (only with MediaCacheFlag.ALL) then onAdLoaded, or onError when the
// placement id is empty. NativeAdView.render shows it as a solid box with the word "Ad".
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config == null ? null : config.listener;
        final boolean cacheMedia = config != null && config.mediaCacheFlag == MediaCacheFlag.ALL;
        final AdError error = AdPlaceholder.check(placementId);
        AdPlaceholder.postToMain(() -> {
            if (error == null) {
                loaded = true;
            }
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onError(this, error);
                return;
            }
            if (cacheMedia) {
                listener.onMediaDownloaded(this);
            }
            listener.onAdLoaded(this);
        });
    }

    boolean isLoaded() {
        return loaded;
    }

    void reportClick() {
        if (loaded && listener != null) {
            listener.onAdClicked(this);
        }
    }
}
