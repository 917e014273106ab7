/*
 * Loads ad configs from the test server through the ad component and hands them to showBannerAd or
 * showSplashAd, recording every callback in a Recorder. Each test gets its config from config(),
 * which runs the main looper until the listener fires. It then waits on the recorder's lists and
 * checks the views added to the layout or decor view, or the event reports the server collected.
 * Some tests replace a code's ad list on the server, and the @After method sets each code in CODES
 * back to null so one test's list does not reach the next.
 */
package com.selbevia.midunovel.ad;

import static novel.rhino.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.ad.config.AdConfigListener;
import app.advert.callback.AdvertResultCallback;
import app.component.ComponentLocator;
import novel.rhino.AppTestRunner;
import novel.rhino.service.advert.ADService;
import novel.rhino.service.advert.bean.ADConfigBean;
import novel.rhino.service.advert.bean.IdsBean;

/** Ad config from the server, providers, waterfall, banner/native/rewarded ads and reports. */
@RunWith(AppTestRunner.class)
public class AdServiceTest {

    /**
     * Every ad code a test may override on the server; a test that calls setAds with another code
     * needs it added here.
     */
    private static final String[] CODES = {"AdCodeBottomBanner", "AdCodePageInsert", "AdCodeReaderChapterRewardVideo"};

    private ADService ads;
    private AppCompatActivity activity;
    private RelativeLayout layout;

    @Before
    public void setUp() {
        // Fetched from the component registry, which the runner empties before each test, so every
        // test gets the instance of its own app start.
        ads = ComponentLocator.getInstance().getComponent(ADService.class);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
    }

    @After
    public void restoreServerAds() {
        for (String code : CODES) {
            // Null undoes whatever setAds this test applied.
            AppTestRunner.server.store().setAds(code, null);
        }
    }

    @Test
    public void bottomBannerConfigFromTheServerShowsTheFacebookBanner() {
        Recorder callback = new Recorder();
        ads.showBannerAd(layout, config("AdCodeBottomBanner"), "AdCodeBottomBanner", callback);
        // Loading is asynchronous; waitFor runs the main looper until the first success arrives or
        // 20 s pass.
        waitFor(() -> !callback.loaded.isEmpty());

        assertEquals("local-banner-1", callback.loaded.get(0).getId());
        assertTrue(layout.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void aClickOnTheBannerIsReportedToTheServer() {
        Recorder callback = new Recorder();
        ads.showBannerAd(layout, config("AdCodeBottomBanner"), "AdCodeBottomBanner", callback);
        waitFor(() -> !callback.loaded.isEmpty());
        // Reports already collected are skipped, so only a report sent after the click can satisfy
        // the wait below.
        int before = reports().size();

        layout.getChildAt(0).performClick();
        // A banner click must produce event 159 carrying the unit id local-banner-1.
        waitFor(() -> reports().subList(before, reports().size()).stream()
                .anyMatch(r -> r.contains("\"eventId\":\"159\"") && r.contains("local-banner-1")));
    }

    @Test
    public void admobType2GivesANativeAdInItsTemplate() {
        Recorder callback = new Recorder();
        ads.showBannerAd(layout, config("AdCodePageInsert"), "AdCodePageInsert", callback);
        waitFor(() -> !callback.loaded.isEmpty());

        // The native ad is found through the template's id, not by position in the layout.
        assertTrue(layout.findViewById(R.id.my_template) instanceof TemplateView);
    }

    @Test
    public void aConfigWithStatusOtherThan1ShowsNoAd() {
        // With an empty ad list for this code, the server sends status 0, which the service must
        // refuse before adding any view.
        AppTestRunner.server.store().setAds("AdCodeBottomBanner", "[]");
        ADConfigBean config = config("AdCodeBottomBanner");
        assertEquals("0", config.status);

        Recorder callback = new Recorder();
        // A refused config gives null, one onError call and an empty layout.
        assertNull(ads.showBannerAd(layout, config, "AdCodeBottomBanner", callback));
        assertEquals(1, callback.errors.size());
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void aFailingFirstProviderFallsThroughToTheSecond() {
        // The first entry has an empty id, so its load fails and is reported through
        // onPartialError before the facebook entry fb-2 is tried.
        AppTestRunner.server.store().setAds("AdCodeBottomBanner",
                "[{\"id\":\"\",\"type\":\"1\",\"channel\":\"admob\"},{\"id\":\"fb-2\",\"type\":\"1\",\"channel\":\"facebook\"}]");
        Recorder callback = new Recorder();
        ads.showBannerAd(layout, config("AdCodeBottomBanner"), "AdCodeBottomBanner", callback);
        waitFor(() -> !callback.loaded.isEmpty());

        assertEquals("admob", callback.partialErrors.get(0).getChannel());
        assertEquals("fb-2", callback.loaded.get(0).getId());
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void rewardedVideoShowsOnLoadAndReportsItsReward() {
        Recorder callback = new Recorder();
        ads.showSplashAd(activity, config("AdCodeReaderChapterRewardVideo"), "ReaderActivity", callback);
        waitFor(() -> !callback.results.isEmpty());

        // Checks the unit, the cache flag, the code and the message in one string built by
        // onResult.
        assertEquals("local-reward-1 true 1 coins", callback.results.get(0));
        int before = reports().size();
        // The placeholder covers the activity; tapping it closes the ad.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        waitFor(() -> !callback.closed.isEmpty());
        assertEquals("local-reward-1", callback.closed.get(0).getId());
        // Closing the video reports it shown.
        waitFor(() -> reports().subList(before, reports().size()).stream()
                .anyMatch(r -> r.contains("\"eventId\":\"ad_show\"") && r.contains("local-reward-1")));
    }

    private ADConfigBean config(String code) {
        // A one-element array lets the anonymous listener hand back the config that waitFor then
        // polls for.
        ADConfigBean[] config = new ADConfigBean[1];
        ads.loadAd(code, "", new AdConfigListener() {
            @Override
            public void onConfigLoaded(ADConfigBean c) {
                config[0] = c;
            }

            @Override
            public void onError(Throwable throwable) {
                // Turns a config error into a test failure, not a silently missing config.
                throw new AssertionError(throwable);
            }
        });
        waitFor(() -> config[0] != null);
        return config[0];
    }

    private static List<String> reports() {
        return AppTestRunner.server.store().reports();
    }

    /**
     * Keeps each callback in its own list so tests can wait on and inspect them. onShown is
     * ignored, and onReady is kept in closed, which the rewarded test reads after tapping the ad
     * away.
     */
    static class Recorder implements AdvertResultCallback {
        final List<IdsBean> loaded = new ArrayList<>();
        final List<IdsBean> partialErrors = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        final List<IdsBean> closed = new ArrayList<>();
        final List<String> results = new ArrayList<>();

        @Override
        public void onSuccess(IdsBean ids) {
            loaded.add(ids);
        }

        @Override
        public void onError(Throwable e) {
            errors.add(e);
        }

        @Override
        public void onPartialError(IdsBean ids, Throwable e) {
            // Only the failing unit is kept; its error is dropped.
            partialErrors.add(ids);
        }

        @Override
        public void onShown(IdsBean ids) {
        }

        @Override
        public void onReady(IdsBean ids) {
            closed.add(ids);
        }

        @Override
        public void onResult(IdsBean ids, boolean isCache, int code, String msg) {
            // Fields are joined with single spaces: id local-reward-1, isCache true, code 1 and
            // msg coins give "local-reward-1 true 1 coins".
            results.add(ids.getId() + " " + isCache + " " + code + " " + msg);
        }
    }
}
