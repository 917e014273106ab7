// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which cannot
// be used here: a banner that shows a plain placeholder. loadAd() posts the result to the main
// Looper: onAdLoaded (after which the view draws a solid box with the word "Ad", full width,
// AdSize's height), or onError when the placement id is empty. A click on a loaded placeholder
// reports onAdClicked. No network, no real ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize == null ? AdSize.BANNER_HEIGHT_50 : adSize;
        setOnClickListener(v -> {
            if (loaded && listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config == null ? null : config.listener;
        final AdError error = AdPlaceholder.check(placementId);
        AdPlaceholder.postToMain(() -> {
            if (error == null) {
                loaded = true;
                requestLayout();
                invalidate();
            }
            if (listener != null) {
                if (error == null) {
                    listener.onAdLoaded(this);
                } else {
                    listener.onError(this, error);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = loaded
                ? Math.round(adSize.getHeightDp() * getResources().getDisplayMetrics().density) : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loaded) {
            AdPlaceholder.draw(canvas, getWidth(), getHeight());
        }
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        AdViewLoadConfigBuilder() {
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
