/*
 * Loads a Facebook ad into a parent view group and picks the format from the bean's type string.
 * "3" gives a 250-high rectangle AdView, "2" gives a native ad, and "1" gives a 50-high banner.
 * Each branch builds an SDK listener that turns load failure, load success and click into the
 * holder's notifyError, notifyReady and notifyStart calls. It then loads using the bean's id as
 * the placement. Banner views are added to the parent at once, while the native view is rendered
 * and added only after its load succeeds. Any other type loads nothing and reports nothing.
 */
package ad.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import app.ad.loader.AdViewHolder;

import novel.rhino.service.advert.bean.IdsBean;

public class FacebookAd extends AdViewHolder {
    public FacebookAd(IdsBean bean, ViewGroup viewGroup) {
        super(bean, viewGroup);
    }

    @Override
    public void loadInto(ViewGroup parent, IdsBean bean) {
        // The parent's context is used, so every SDK view is built in the same context the parent
        // is shown in.
        Context context = parent.getContext();
        //横幅
        if (TextUtils.equals("3", bean.getType())) {
            String placementId = bean.getId();
            AdView adView = new AdView(context, placementId, AdSize.RECTANGLE_HEIGHT_250);
            AdListener listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // The SDK error code is wrapped in the exception message, so code 7 becomes
                    // "onAdFailedToLoad : 7".
                    notifyError(new RuntimeException("onAdFailedToLoad : " + adError.getErrorCode()));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    notifyReady();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // A click is what gets reported as a start, while impressions are ignored.
                    notifyStart();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                    .withAdListener(listener)
                    .build();
            adView.loadAd(loadAdConfig);
            // The view is added before the load finishes, so it stays in the parent even if the
            // load later fails.
            parent.addView(adView);

        }
        //原生广告
        else if (TextUtils.equals("2", bean.getType())) {
            String placementId = bean.getId();
            NativeAd nativeAd = new NativeAd(context, placementId);

            NativeAdListener listener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    notifyError(new RuntimeException("onAdFailedToLoad : " + adError.getErrorCode()));
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Ready is signalled before the native view is rendered and attached.
                    notifyReady();
                    View nativeAdView = NativeAdView.render(context, nativeAd);
                    // -1 is MATCH_PARENT, so the native view spans the parent's width at a fixed
                    // height of 800 pixels.
                    parent.addView(nativeAdView, new ViewGroup.LayoutParams(-1, 800));

                }

                @Override
                public void onAdClicked(Ad ad) {
                    notifyStart();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            };
            // Besides the listener, this asks the SDK to cache all of the ad's media as part of
            // the load.
            NativeAd.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig()
                    .withAdListener(listener)
                    .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                    .build();
            nativeAd.loadAd(loadAdConfig);

        }
        //横幅
        else if (TextUtils.equals("1", bean.getType())) {
            String placementId = bean.getId();
            // This follows the same flow as the rectangle branch and differs only in the 50-high
            // banner size.
            AdView adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
            AdListener listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    notifyError(new RuntimeException("onAdFailedToLoad : " + adError.getErrorCode()));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    notifyReady();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    notifyStart();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                    .withAdListener(listener)
                    .build();
            adView.loadAd(loadAdConfig);
            parent.addView(adView);
        }


    }
}
