// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdLoader): native ads.
// loadAd hands a placeholder UnifiedNativeAd to the native listener and then calls onAdLoaded,
// on the main looper; a missing ad unit id gives onAdFailedToLoad instead. performClick on the
// ad reports onAdClicked and onAdOpened.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Ignores the AdRequest and the Builder's context and always hands back the same fixed headline.
 * The real SDK fetches a real ad over the network for the given request, so these results say
 * nothing about real ad content or targeting.
 */
public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(Builder b) {
        adUnitId = b.adUnitId;
        nativeListener = b.nativeListener;
        adListener = b.adListener != null ? b.adListener : new AdListener() {
        };
    }

    public void loadAd(AdRequest request) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (!PlaceholderAd.isValidUnitId(adUnitId)) {
                    adListener.onAdFailedToLoad(LoadAdError.invalidUnitId());
                    return;
                }
                if (nativeListener != null) {
                    nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
                        @Override
                        public String getHeadline() {
                            return "Placeholder native ad";
                        }

                        @Override
                        public void performClick(Bundle clickData) {
                            adListener.onAdClicked();
                            adListener.onAdOpened();
                        }
                    });
                }
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(android.content.Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
