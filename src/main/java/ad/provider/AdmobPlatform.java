/*
 * Google Mobile Ads provider that creates reward ads for activities and native ads for view
 * groups. It starts the SDK when given a context.
 */
package ad.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.io.zip.GsonHelper;
import app.util.Logger;

import app.ads.provider.AdProvider;
import app.ads.google.GoogleNativeAdProvider;
import app.ads.google.GoogleRewardAdProvider;

import app.ad.loader.ActivityAdLoader;
import app.ad.loader.AdViewHolder;

import ad.factory.ActivityAdFactory;
import ad.factory.ViewAdFactory;

import java.util.Map;

import novel.rhino.service.advert.bean.IdsBean;

public class AdmobPlatform extends AdProvider implements ActivityAdFactory, ViewAdFactory {

    @Override
    public ActivityAdLoader createActivityAd(IdsBean bean, Activity activity) {
        // Every activity ad from this platform is a reward ad wrapped around the bean and
        // activity.
        return new GoogleRewardAdProvider(bean, activity);
    }

    @Override
    public void attachContext(Context context) {
        //初始化admob sdk
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Runs when the SDK finishes starting. The per-adapter status map is serialized
                // with Gson and logged, so the log shows each adapter's state.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();

                Logger.log("[AdmobPlatform] initializationStatus is:" + GsonHelper.createGson().toJson(statusMap));
            }
        });
    }

    @Override
    public AdViewHolder createViewAd(IdsBean bean, ViewGroup parent) {
        // View ads are native ads built for the given parent.
        return new GoogleNativeAdProvider(bean, parent);
    }
}
