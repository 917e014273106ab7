/*
 * Loads a Google ad into a given container and reports its lifecycle through the notify methods
 * inherited from AdViewHolder. A bean whose type is "2" gets a native ad rendered in a template
 * view. Any other type gets a banner as wide as the screen. Both paths map a successful load to
 * notifyReady, a failure to notifyError and a click to notifyStart.
 */
package app.ads.google;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.selbevia.midunovel.ad.R;

import app.util.Logger;
import app.io.zip.ScreenUtils2;
import app.ad.loader.AdViewHolder;

import novel.rhino.service.advert.bean.IdsBean;

public class GoogleNativeAdProvider extends AdViewHolder {
    public GoogleNativeAdProvider(IdsBean bean, ViewGroup container) {
        super(bean, container);
    }



    @Override
    public void loadInto(ViewGroup container, IdsBean bean) {
        Context context = container.getContext();
        // TextUtils.equals treats a null type as unequal to "2", so a null type falls through to
        // the banner branch.
        if (TextUtils.equals("2", bean.getType())) {
            // The bean id is used as the ad unit id for the native loader.
            AdLoader adLoader = new AdLoader.Builder(context, bean.getId())
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(0x0A303741)).build();

                            // Inflated without a parent and added to container only once the native ad
                            // has arrived.
                            View view = LayoutInflater.from(context).inflate(R.layout.ad_templates, null);
                            TemplateView template = view.findViewById(R.id.my_template);
                            template
                                    .setStyles(styles);
                            template.setNativeAd(unifiedNativeAd);
                            // The template view joins the container only inside this callback. The
                            // container therefore stays empty until a native ad arrives, and it
                            // grows by one view for each ad delivered.
                            container.addView(view);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // The integer error code is kept only in the exception message.
                            notifyError(new RuntimeException("onAdFailedToLoad : " + errorCode));
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Readiness here comes from the loader's listener, which is separate
                            // from the native-ad callback above that builds the view.
                            notifyReady();
                        }

                        @Override
                        public void onAdClicked() {
                            notifyStart();
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            AdView adView = new AdView(container.getContext());
            // AdSize takes density-independent units, so the screen width in pixels is converted
            // with pxToDpDefault. The height is fixed at 50.
            int screenWidth = container.getContext().getResources().getDisplayMetrics().widthPixels;
            int adWidth = (int) ScreenUtils2.pxToDpDefault(screenWidth);
            adView.setAdSize(new AdSize(adWidth, 50));
            adView.setAdUnitId(bean.getId());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    notifyReady();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    // The whole LoadAdError text is both logged and put into the exception
                    // message.
                    Logger.log("onAdFailedToLoad : " + errorCode.toString());
                    notifyError(new RuntimeException("onAdFailedToLoad : " + errorCode.toString()));
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                    notifyStart();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
            // Unlike the native branch, the banner view is added right away, while its ad is still
            // loading.
            container.addView(adView);
        }
    }






}
