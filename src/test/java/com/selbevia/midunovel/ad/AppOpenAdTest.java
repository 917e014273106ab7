package com.selbevia.midunovel.ad;

import static novel.rhino.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.selbevia.midunovel.ad.manager.AppOpenManager;

import java.time.Duration;

import app.util.ConfigPrefs;
import novel.rhino.AppTestRunner;
import novel.rhino.SplashActivity;

/** The app-open ad, with the splash unit id stored from the server's config, over the splash screen. */
@RunWith(AppTestRunner.class)
public class AppOpenAdTest {

    @Test
    public void appOpenAdShowsOverSplashWhenTheAppComesBackToTheForeground() {
        // The first start stores the splash unit id from the server's config (AppService.init)...
        waitFor(() -> "local-open-1".equals(
                ConfigPrefs.getStringOrEmpty(RuntimeEnvironment.getApplication(), "AD_CODE_SPLASH_ID")));
        // ...which the manager ADComponent makes at the next start reads.
        AppOpenManager manager = new AppOpenManager(ADComponent.get());

        // Coming to the foreground loads the ad...
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(manager::isAdAvailable);
        assertFalse(AppOpenManager.isShowingAd);
        // ...and coming back after the app went to the background shows it.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.start().resume();
        waitFor(() -> AppOpenManager.isShowingAd);

        ViewGroup decor = (ViewGroup) splash.get().getWindow().getDecorView();
        View top = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("Ad", top.getContentDescription());
        top.performClick();
        waitFor(() -> !AppOpenManager.isShowingAd);
    }
}
