// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdView): a banner.
// loadAd shows the placeholder box (grey, "Ad") at the ad size and then calls onAdLoaded, both on
// the main looper; a missing ad unit id gives onAdFailedToLoad instead. Tapping the box reports
// onAdClicked and onAdOpened.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null) {
            throw new IllegalStateException("The ad size must be set before loadAd is called.");
        }
        final String unitId = adUnitId;
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (!PlaceholderAd.isValidUnitId(unitId)) {
                    adListener.onAdFailedToLoad(LoadAdError.invalidUnitId());
                    return;
                }
                float density = getResources().getDisplayMetrics().density;
                View box = PlaceholderAd.box(getContext(), null);
                box.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adListener.onAdClicked();
                        adListener.onAdOpened();
                    }
                });
                removeAllViews();
                addView(box, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density)));
                adListener.onAdLoaded();
            }
        });
    }
}
