// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which cannot
// be used here: render() returns a view of a loaded NativeAd, a solid box with the word "Ad"
// filling the size its parent gives it. A click reports onAdClicked to the ad's listener.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class NativeAdView extends View {
    private NativeAdView(Context context, NativeAd nativeAd) {
        super(context);
        setOnClickListener(v -> nativeAd.reportClick());
    }

    public static View render(Context context, NativeAd nativeAd) {
        if (nativeAd == null || !nativeAd.isLoaded()) {
            throw new IllegalStateException("NativeAd is not loaded");
        }
        return new NativeAdView(context, nativeAd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AdPlaceholder.draw(canvas, getWidth(), getHeight());
    }
}
