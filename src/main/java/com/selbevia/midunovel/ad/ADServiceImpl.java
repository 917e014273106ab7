/*
 * Routed ARouter ad service that fetches slot configs from the server and starts splash,
 * interstitial, book-scoped and banner ads. Each show method returns a Destroyable for the caller
 * to hold. Splash ads wrap their loader in an AdProviderGroup, and banner ads get the group built
 * by ADManger.showInLayout. Splash and banner loading go through AdLoader2 with an AdTracker,
 * while interstitial and book loading wrap one of ADManger's config requests in a group.
 */
package com.selbevia.midunovel.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selbevia.midunovel.ad.manager.ADManger;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.ads.api.ApiHolder;
import ad.loader.AdLoader2;
import ad.report.AdTracker;
import app.ads.provider.AdProviderGroup;
import app.util2.RequestBodies;
import app.advert.callback.AdvertLoadCallback;
import app.advert.callback.AdvertLoader;
import app.advert.callback.AdvertResultCallback;
import app.advert.callback.Destroyable;
import app.ad.config.AdConfigListener;
import app.ad.loader.AdLoaderBase;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novel.rhino.service.advert.ADService;
import novel.rhino.service.advert.bean.ADConfigBean;
import novel.rhino.service.advert.bean.IdsBean;

/**
 * <p>广告</p>
 */
@Route(path = "/advertisement/service")
public class ADServiceImpl implements ADService {

    @Override
    public void init(Context context) {


    }

    @Override
    public Observable<ADConfigBean> getAdConfig(String adCode) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_code", adCode);

        // Posts the ad code as a JSON body, runs the call on IO with results on the main thread,
        // then unwraps the ApiResult into the config bean; doOnError only observes, so errors
        // still reach the subscriber.
        return ApiHolder.getApi().getADConfig(
                RequestBodies.buildJsonBody(params)
        ).compose(
                RxJavaUtils.ioToMainTransformer()
        ).map(RxJavaUtils.apiResultToData())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    @Override
    public Destroyable showSplashAd(Activity activity, ADConfigBean adConfigBean, String adCode,
                                    AdvertResultCallback callback) {
        List<IdsBean> ids = adConfigBean.getIds();
        // 广告位没有数据就放一个空列表进去
        if (ids == null) {
            // Using an empty list in place of null means AdLoader2 is always given a list.
            ids = new ArrayList<IdsBean>();
        }
        // The same group is handed to the listener mapper, which adds each ad to it once it is
        // ready, so the returned group ends up holding the loader plus the ready ads.
        AdProviderGroup container = new AdProviderGroup();

        // Building the LoadingAdLoadListenerMapper shows a loading dialog on the activity straight
        // away; it closes when an ad is ready, when the sequence ends, or when a BaseView activity
        // is destroyed.
        container.addChild(AdLoader2.loadAds(ids, activity,
                new AdTracker(
                        adConfigBean,
                        adCode,
                        new ADManger.LoadingAdLoadListenerMapper<AdLoaderBase>(
                                callback,
                                container,
                                activity
                        )
                )
        ));

        return container;

    }

    @Override
    public Destroyable showInterstitialAd(String adCode, String groupId, Activity activity, AdConfigListener callback) {
        // The returned loader is already fetching; callback receives the slot config, not a shown
        // ad.
        AdvertLoader loader = new ADManger().requestAd(adCode, groupId, callback);
        AdProviderGroup container = new AdProviderGroup();
        container.addChild(loader);
        return container;
    }

    /**
     * Same as showInterstitialAd, except that the config is asked for bookId.
     */
    @Override
    public Destroyable loadAd(String adCode, String bookId, AdConfigListener callback) {
        AdvertLoader loader = new ADManger().requestAdWithCallback(adCode, bookId, callback);
        AdProviderGroup container = new AdProviderGroup();
        container.addChild(loader);
        return container;
    }

    @Override
    public Destroyable showBannerAd(RelativeLayout container, ADConfigBean adConfigBean, String adCode,
                                    AdvertLoadCallback callback) {

        // Returns null, after reporting an error to callback, when the config is missing, disabled
        // or has no ids.
        return new ADManger().showInLayout(container, adConfigBean, adCode, callback);
    }

}
