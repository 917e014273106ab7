/*
 * Tests the web view activity, the JS bridges it registers, and the deep-link router, using
 * Robolectric shadows. Pages are opened through BrowserService, and the intent that starts is
 * built into an EvanWebViewActivity. Bridge methods are called directly on the JSApiResolver
 * objects registered as rhinoAppBridge and qapp, and their answers are read from the shadow web
 * view's last evaluated JavaScript. Each test starts logged out with the started-activity queue
 * cleared, and nextScreen reads the next intent for a given class name.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser;

import static novel.rhino.Screens.account;
import static novel.rhino.Screens.find;
import static novel.rhino.Screens.lastToast;
import static novel.rhino.Screens.logIn;
import static novel.rhino.Screens.nextScreen;
import static novel.rhino.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.demo.biz_update.UpdateDialog;
import com.norvarel.bridge.base.JSApiResolver;
import com.norvarel.open.webcache.IH5CacheProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.bridge.BridgeHub;
import app.component.ComponentLocator;
import app.io.zip.AppUtils;
import app.service.ServiceManager;
import novel.rhino.AppTestRunner;
import novel.rhino.service.browser.BrowserService;
import novel.rhino.ui.DeepLinkActivity;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi.LocalBridge;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.ui.EvanWebViewActivity;

/** The web view, the JS bridge pages call and the deep links, reached as the app reaches them. */
@RunWith(AppTestRunner.class)
public class WebViewTest {
    /**
     * The page most tests load; the deep-link test encodes it twice.
     */
    private static final String PAGE = "https://m.example/hybrid/help.html?lang=en";
    /**
     * The reader is matched by class name string, not by class reference.
     */
    private static final String READER = "rhino.novel.biz_reader.ui.ReaderActivity";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedOut() {
        // Logged out by default, so the bridge answers describe a logged-out user unless a test
        // calls logIn.
        account().logout();
        // Drops intents started by earlier tests, so the reads below see only this test's screens.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void browserServiceOpensThePageInTheWebViewWithItsTitle() {
        EvanWebViewActivity page = openPage(PAGE);
        assertEquals(PAGE, shadowOf(page.getWebView()).getLastLoadedUrl());
        // Calls the chrome client's title callback directly, as a loaded page would trigger it.
        page.getWebView().getWebChromeClient().onReceivedTitle(page.getWebView(), "Help");
        assertEquals("Help", page.toolBar.titleText.getText().toString());
    }

    @Test
    public void pageCallingRhinoAppBridgeGetsTheLoggedInUser() throws Exception {
        logIn("web@example.com");
        EvanWebViewActivity page = openPage(PAGE);
        // The call also returns the answer directly, as a JSON string.
        JSONObject user = new JSONObject(bridge(page).call("getUserInfo", "{}", "cb1"));
        assertEquals("1", user.getString("loginState"));
        assertEquals(String.valueOf(account().getUserId()), user.getString("memberId"));
        assertEquals(account().getToken(), user.getString("token"));
        // The callback to the page runs as posted main-looper work; idle runs it before the
        // evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        // The callback carries the caller's id cb1 together with the user's token.
        assertTrue(answer, answer.contains("_qappBridgeCallback(\"cb1\",") && answer.contains(account().getToken()));
    }

    @Test
    public void hostCallsOfThePageAreAnsweredByTheAppsLocalBridge() {
        EvanWebViewActivity page = openPage(PAGE);
        JSApiResolver host = (JSApiResolver) shadowOf(page.getWebView()).getJavascriptInterface("qapp");
        host.call("getUserInfo", "{}", "u1");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        // The user info is embedded as a string inside the JS call, so its quotes appear escaped.
        // The logged-out state from loggedOut is expected as loginMode -1.
        assertTrue(answer, answer.contains("_qappBridgeCallback(\"u1\",") && answer.contains("loginMode\\\":-1"));
        // An http schemeUrl opens another web view page, passed in the webview_url extra. No
        // callback id is given.
        host.call("openNativePage", "{\"schemeUrl\":\"https://m.example/b.html\",\"options\":{}}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://m.example/b.html", nextScreen(EvanWebViewActivity.class.getName()).getStringExtra("webview_url"));
    }

    @Test
    public void serviceManagerResolvesTheBridgeAndWebCacheProviders() {
        // The bridge, the web view activity and the cache provider come from the app's registries,
        // not from the test.
        assertTrue(BridgeHub.getH5Bridge() instanceof LocalBridge);
        assertEquals(EvanWebViewActivity.class, BridgeHub.getWebViewActivityClass(0));
        assertTrue(ServiceManager.get(IH5CacheProvider.class) instanceof H5CacheProvider);
    }

    @Test
    public void routeToNativePageOpensTheBookInTheReader() {
        EvanWebViewActivity page = openPage(PAGE);
        // The reader path together with hash_id must start the reader with that book id.
        bridge(page).call("routeToNativePage", "{\"page\":\"/reader/readerDetail\",\"hash_id\":\"b7\"}", null);
        Intent reader = nextScreen(READER);
        assertEquals("b7", reader.getStringExtra("bookId"));
    }

    @Test
    public void readerDeepLinkOpensThatBookInTheReader() {
        // The link's hashId query value becomes the reader's bookId extra.
        openDeepLink("rhinoopen://app/reader/readerDetail/?hashId=b7");
        assertEquals("b7", nextScreen(READER).getStringExtra("bookId"));
    }

    @Test
    public void webViewDeepLinkOpensTheDecodedPage() {
        // The page URL is encoded twice, and the expected url extra is plain PAGE, so the route
        // must remove both encodings.
        openDeepLink("rhinoopen://app/browser/webView/?url=" + Uri.encode(Uri.encode(PAGE)));
        assertEquals(PAGE, nextScreen(EvanWebViewActivity.class.getName()).getStringExtra("url"));
    }

    @Test
    public void externalSchemesLeaveByIntentWhileWebLinksStayInThePage() {
        EvanWebViewActivity page = openPage(PAGE);
        // A web link returns false, so the web view loads it itself. A non-web scheme returns true
        // and leaves the page by an ACTION_VIEW intent.
        assertFalse(page.shouldOverrideUrlLoading(page.getWebView(), "https://m.example/next.html"));
        assertTrue(page.shouldOverrideUrlLoading(page.getWebView(), "weixin://pay?id=1"));
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://pay?id=1", out.getDataString());
    }

    @Test
    public void pullToRefreshOnceThePageMountsItCallsThePagesNativeShowRefresh() {
        EvanWebViewActivity page = openPage(PAGE);
        bridge(page).call("mountRefreshPlugin", "{\"isOpen\":true}", null);
        shadowOf(Looper.getMainLooper()).idle();
        // The page's mountRefreshPlugin call is what made pull to refresh available here.
        assertTrue(page.refreshLayout.autoRefresh());
        // Advances the clock one second for the delayed question to the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowWebView web = shadowOf(page.getWebView());
        // The app first asks whether the page registered a native.showRefresh handler.
        assertTrue(web.getLastEvaluatedJavascript().contains("_qappHasHandler(\"native.showRefresh\")"));
        // Answering true to that question makes the app call the handler.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertTrue(web.getLastEvaluatedJavascript().contains("_qappCallHandler(\"native.showRefresh\""));
    }

    @Test
    public void popupCheckUpdateOnAManualCheckToastsTheLatestVersion() {
        EvanWebViewActivity page = openPage(PAGE);
        // The latest version equals the installed one, so no update is offered: a toast and no
        // dialog are expected.
        AppTestRunner.server.store().setLatestVersion(AppUtils.getVersionCode(), false);
        bridge(page).call("popupCheckUpdate", "{\"showToast\":false}", null);
        // Lets the version request and the UI work that follows it finish.
        settle();
        assertEquals("You are using the latest version", lastToast());
        assertNull(find(page.getWindow().getDecorView(), UpdateDialog.class));
    }

    @Test
    public void popupCheckUpdateShowsTheUpdateDialogForANewerVersion() {
        EvanWebViewActivity page = openPage(PAGE);
        // One version above the installed one, so the update dialog is expected.
        AppTestRunner.server.store().setLatestVersion(AppUtils.getVersionCode() + 1, false);
        bridge(page).call("popupCheckUpdate", "{\"showToast\":true}", null);
        settle();
        assertNotNull(find(page.getWindow().getDecorView(), UpdateDialog.class));
        // Restores the shared store's latest version so later tests see no update.
        AppTestRunner.server.store().setLatestVersion(AppUtils.getVersionCode(), false);
    }

    @Test
    public void mdSystemBrowswerOpensTheUrlInTheSystemBrowser() {
        EvanWebViewActivity page = openPage(PAGE);
        // The bridge method name is used as it stands. The url must leave the app as an
        // ACTION_VIEW intent started from the application.
        bridge(page).call("mdSystemBrowswer", "{\"url\":\"https://m.example/out.html\"}", null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://m.example/out.html", out.getDataString());
    }

    @Test
    public void aWhiteTitleBarFadesInAsThePageScrolls() {
        EvanWebViewActivity page = openPage(PAGE);
        // The customWhite style gives a second title bar whose alpha follows the scroll.
        bridge(page).call("navigationBarStyle", "{\"title\":\"Help\",\"style\":\"customWhite\"}", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolls half of the toolbar's scrollDistance. With a distance of 200, the scroll is 100
        // and the alpha is about 0.5, within 0.05.
        page.getWebView().scrollTo(0, page.toolBar.scrollDistance / 2);
        assertEquals(0.5f, page.toolBar.titleBar2.getAlpha(), 0.05f);
    }

    private EvanWebViewActivity openPage(String url) {
        // The activity is built from the intent the service started, so the extras the service
        // sets are what the page receives.
        ComponentLocator.getInstance().getComponent(BrowserService.class).openUrl(app, url);
        return Robolectric.buildActivity(EvanWebViewActivity.class, nextScreen(EvanWebViewActivity.class.getName())).setup().get();
    }

    private static JSApiResolver bridge(EvanWebViewActivity page) {
        // The page-facing bridge, registered under the name rhinoAppBridge.
        return (JSApiResolver) shadowOf(page.getWebView()).getJavascriptInterface("rhinoAppBridge");
    }

    private void openDeepLink(String link) {
        DeepLinkActivity route = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The router handles the link and finishes; the screen it routes to is read through
        // nextScreen.
        assertTrue(route.isFinishing());
    }
}
