/*
 * ARouter provider contract for ads. getAdConfig fetches an ADConfigBean by key as an Observable,
 * and the splash and banner methods take such a config to display an ad. Every show and load call
 * returns a Destroyable handle for the caller to keep.
 */
package novel.rhino.service.advert;

import android.app.Activity;
import android.widget.RelativeLayout;

import app.advert.callback.AdvertLoadCallback;
import app.advert.callback.AdvertResultCallback;
import app.advert.callback.Destroyable;
import app.ad.config.AdConfigListener;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

import novel.rhino.service.advert.bean.ADConfigBean;

public interface ADService extends IProvider {

    Destroyable showSplashAd(Activity activity, ADConfigBean adConfigBean, String source, AdvertResultCallback advertResultCallback);

    Destroyable showBannerAd(RelativeLayout bannerContainer, ADConfigBean adConfigBean, String source, AdvertLoadCallback advertResultCallback);

    Destroyable showInterstitialAd(String source, String name, Activity activity, AdConfigListener advertResultCallback);

    Destroyable loadAd(String source, String type, AdConfigListener listener);

    Observable<ADConfigBean> getAdConfig(String configKey);
}
