// Stand-in for the Google Mobile Ads SDK: the rewarded video ad behind RewardedVideoAd.
// loadAd reports loaded (or failed, for a missing ad unit id) on the main looper. show covers the
// activity with the placeholder and reports opened, started, completed and the reward (1 "coins")
// at once; tapping the placeholder closes it and reports closed.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The AdRequest is ignored, and any unit id that is not blank counts as valid. The reward type and
 * amount are fixed in code, whereas the real SDK takes them from the ad unit's settings. Each get
 * replaces the shared instance's context, and show uses whichever was set last.
 */
final class PlaceholderRewardedVideoAd implements RewardedVideoAd {
    private static PlaceholderRewardedVideoAd instance;

    private Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    static synchronized PlaceholderRewardedVideoAd get(Context context) {
        if (instance == null) {
            instance = new PlaceholderRewardedVideoAd();
        }
        instance.context = context;
        return instance;
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(final String adUnitId, AdRequest request) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (!PlaceholderAd.isValidUnitId(adUnitId)) {
                    if (listener != null) {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final RewardedVideoAdListener l = listener;
        final Context c = context;
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
                l.onRewardedVideoCompleted();
                l.onRewarded(new RewardItem() {
                    @Override
                    public String getType() {
                        return "coins";
                    }

                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
                PlaceholderAd.showFullScreen(c, new Runnable() {
                    @Override
                    public void run() {
                        l.onRewardedVideoAdClosed();
                    }
                });
            }
        });
    }
}
