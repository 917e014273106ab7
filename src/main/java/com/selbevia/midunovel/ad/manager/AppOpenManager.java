/*
 * Manages an app-open ad from the Google Mobile Ads SDK. It tracks the current activity through
 * activity lifecycle callbacks. Each time the whole app comes to the foreground, it shows a cached
 * ad or starts loading one. A loaded ad stays usable for four hours, is cleared when it is
 * dismissed or fails to show, and a dismissal starts the next load. The ad unit id comes from
 * stored config, so nothing loads while that value is empty.
 */
package com.selbevia.midunovel.ad.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.selbevia.midunovel.ad.ADComponent;

import app.util.ConfigPrefs;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static, so shared across instances; set when the ad is shown full screen and cleared on
     * dismissal, which blocks a second show while one is on screen.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public final ADComponent adComponent;
    public Activity currentActivity;

    public String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Wall-clock millis at which the current ad loaded, measured against now for the four-hour
     * window.
     */
    public long loadTime;

    public AppOpenManager(ADComponent adComponent) {
        this.adComponent = adComponent;
        //注册全局Activity 生命周期监听
        adComponent.registerActivityLifecycleCallbacks(this);
        //应用生命周期监听
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Replaces the field's initial value with the stored splash id; an empty stored value
        // turns loadAd into a no-op.
        adUnitId = ConfigPrefs.getStringOrEmpty(adComponent.getContext(), "AD_CODE_SPLASH_ID");
    }

    public void loadAd() {
        // A new callback is made per call; the ad and its timestamp are stored only on success.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        if (!TextUtils.isEmpty(adUnitId)) {
            AdRequest request = createAdRequest();
            AppOpenAd.load(
                    adComponent.getContext(), adUnitId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

    }

    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 3h59m ago gives 14,340,000 ms, under 4 × 3,600,000 = 14,400,000,
        // so it is still fresh; exactly four hours fails because the comparison is strict.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void showAdIfAvailable() {
        // If an ad is on screen or none is fresh, a new load starts instead of a show.
        if (!isShowingAd && isAdAvailable()) {

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when full screen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // Clearing the flag and reloading right away keeps an ad cached for
                            // the next foreground.
                            isShowingAd = false;

                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(
                                AdError adError) {
                            // A failed show drops the ad without reloading; the next foreground
                            // start finds none available and loads then.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            isShowingAd = true;
                        }
                    };
            // Shows only over activities whose simple class name is exactly SplashActivity or
            // MainActivity; on any other screen the ad stays cached for a later start.
            if (TextUtils.equals("SplashActivity",currentActivity.getClass().getSimpleName())) {
                appOpenAd.show(currentActivity, fullScreenContentCallback);
            } else if (TextUtils.equals("MainActivity",currentActivity.getClass().getSimpleName())){
                if (appOpenAd!=null) {
                    appOpenAd.show(currentActivity, fullScreenContentCallback);
                }
            }

        } else {
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update the reference, so it follows the activity in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even if it was not the current one.
        currentActivity = null;
    }

    /**
     * Process-level ON_START fires when the app as a whole returns to the foreground, not on each
     * activity switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }
}
