/*
 * Loads a Google rewarded video for an activity and shows it as soon as it has loaded. Each step
 * of the listener is logged under one tag. The listener reports to the ActivityAdLoader base in a
 * set order: opening counts as ready, a granted reward goes to notifyResult, closing goes to
 * notifyCallbacks and a load failure goes to notifyError.
 */
package app.ads.google;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import app.util.Logger;
import app.ad.loader.ActivityAdLoader;

import novel.rhino.service.advert.bean.IdsBean;

public class GoogleRewardAdProvider extends ActivityAdLoader {
    public GoogleRewardAdProvider(IdsBean bean, Activity activity) {
        super(bean, activity);
    }

    /**
     * Kept in a field so the load callback can check isLoaded and call show on the same instance.
     */
    public RewardedVideoAd rewardedVideoAd;

    @Override
    public void loadAd(IdsBean bean, Activity context) {
        // MobileAds hands back its rewarded-video instance for this activity, and the listener is
        // set on it before loadAd is called.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                logStatus("激励视频广告加载完成");
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                logStatus("激励视频广告打开");
                // Readiness is reported only when the video opens, not when loading finishes.
                notifyReady();
            }

            @Override
            public void onRewardedVideoStarted() {
                logStatus("激励视频广告开始");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                logStatus("激励视频广告关闭");
                notifyCallbacks();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                logStatus("激励视频广告看完，获取奖励");
                if (rewardItem != null) {
                    // A null reward item produces no result at all. Otherwise the reward is
                    // reported as granted, with its amount and type.
                    notifyResult(true, rewardItem.getAmount(), rewardItem.getType());
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                logStatus("激励视频广告离开应用");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                logStatus("激励视频广告加载失败 code=" + errorCode);
                notifyError(new RuntimeException("error code = " + errorCode));
            }

            @Override
            public void onRewardedVideoCompleted() {
                logStatus("激励视频广告播放完成");
            }
        });
        // The bean id is passed as the ad unit id.
        rewardedVideoAd.loadAd(bean.getId(),
                new AdRequest.Builder().build());
    }

    public final void logStatus(String statusMsg) {
        Logger.logWithTag("DEBUG_AD_LOG", statusMsg);
    }


}
