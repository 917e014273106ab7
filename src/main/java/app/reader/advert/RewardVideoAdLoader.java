/*
 * onLoad, usually reached through postLoad, fetches the config for the chapter reward-video slot
 * and stores it. loadRewardAd then makes the display call with that stored config and reports
 * through the caller's callback. Each of the two destroys the previous request handle before it
 * starts a new one.
 */
package app.reader.advert;

import com.selbevia.midunovel.common.ui.BaseActivity;

import novel.rhino.service.advert.ADService;
import novel.rhino.service.advert.bean.ADConfigBean;

import app.component.ComponentLocator;
import app.advert.callback.AdvertResultCallback;
import app.advert.callback.Destroyable;
import app.ad.config.AdConfigListener;

/**
 * 激励视频广告
 */
public class RewardVideoAdLoader extends BaseAdPresenter {

    // 当前进行中的广告请求
    public Destroyable adLoader;

    public RewardVideoAdLoader(BaseActivity activity) {
        super(activity);
    }

    public void loadRewardAd(AdvertResultCallback adResultCallback) {
        destroyAdLoader();

        // getAdConfig() stays null until the listener in onLoad has delivered a config.
        adLoader = ComponentLocator.getInstance().getComponent(ADService.class)
                .showSplashAd(getActivity(), getAdConfig(), "ReaderActivity",
                        adResultCallback);

    }

    @Override
    public void onLoad() {
        destroyAdLoader();

        adLoader = ComponentLocator.getInstance().getComponent(ADService.class).showInterstitialAd("AdCodeReaderChapterRewardVideo",
                "", getActivity(),
                new AdConfigListener() {
                    @Override
                    public void onConfigLoaded(ADConfigBean config) {
                        // An error leaves the previous config in place.
                        setAdConfig(config);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public final void destroyAdLoader() {
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

}
