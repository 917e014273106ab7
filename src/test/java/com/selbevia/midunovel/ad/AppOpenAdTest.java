package com.selbevia.midunovel.ad;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.selbevia.midunovel.ad.manager.AppOpenManager;

import app.util.ConfigPrefs;
import novel.rhino.AppTestRunner;
import novel.rhino.SplashActivity;

/** J26: the app-open ad, with the splash unit id stored from the server's config, over the splash screen. */
@RunWith(AppTestRunner.class)
public class AppOpenAdTest {

    @Test
    public void appOpenAdShowsOverSplashWhenTheAppComesToTheForeground() {
        AppOpenManager.isShowingAd = false;
        // At start the app stores the splash unit id from the server's config (AppService.init)...
        AdServiceTest.settleUntil(() -> "local-open-1".equals(
                ConfigPrefs.getStringOrEmpty(RuntimeEnvironment.getApplication(), "AD_CODE_SPLASH_ID")));
        // ...which the manager made at the next start reads.
        AppOpenManager manager = new AppOpenManager(ADComponent.get());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The first foreground loads the ad, the next shows it.
        manager.onStart();
        AdServiceTest.settleUntil(manager::isAdAvailable);
        manager.onStart();
        AdServiceTest.settleUntil(() -> AppOpenManager.isShowingAd);

        ViewGroup decor = (ViewGroup) splash.getWindow().getDecorView();
        View top = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("Ad", top.getContentDescription());
        top.performClick();
        AdServiceTest.settleUntil(() -> !AppOpenManager.isShowingAd);
    }
}
