/*
 * Exercises LoginActivity's Google and Facebook buttons against the test server, along with its
 * failure toast, its sixty-second timeout, the policy links and the skip extra. It also covers how
 * the account service handles logout and a login-required answer. Each test starts logged out,
 * with the main looper idled for a second. The router field keeps the ComponentManager provider
 * that was in place before the test, so restoreRouter can put it back after a test swaps it. A
 * login is checked by reading the saved token, looking it up in the server's store and comparing
 * the result with what account() reports.
 */
package novel.rhino.biz_account;

import static novel.rhino.Screens.account;
import static novel.rhino.Screens.lastToast;
import static novel.rhino.Screens.openLogin;
import static novel.rhino.Screens.signInWithGoogle;
import static novel.rhino.Screens.startNext;
import static novel.rhino.Screens.tap;
import static novel.rhino.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.storage.cache.ComponentManager;
import app.storage.cache.RouterCallback;
import app.util2.PrefStore;
import novel.rhino.AppTestRunner;
import novel.rhino.Screens;
import novel.rhino.biz_account.login.facebook.FacebookLoginActivity;
import novel.rhino.biz_account.ui.LoginActivity;
import novel.rhino.service.browser.BrowserService;
import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.R;
import stubs.server.Store;

/** The login page with the sign-in stand-ins and the server, and the account service around it. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Captured when the test instance is built, before any test replaces the provider. The
     * after-hook restores it from here, and the wrapper in the terms test passes all other calls
     * through to it.
     */
    private final RouterCallback router = ComponentManager.getInstance().provider;

    @Before
    public void loggedOut() {
        account().logout();
        // The app's start recreates the open screens once its language is applied: let that pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void restoreRouter() {
        ComponentManager.getInstance().setProvider(router);
    }

    @Test
    public void googleButtonLogsInThroughTheStandInAndTheServer() {
        LoginActivity login = openLogin();
        signInWithGoogle(login, "reader@example.com");
        // Waits for both the page finishing and the account holding user info before the stored
        // values are read.
        waitFor(() -> login.isFinishing() && account().getUserInfo() != null);

        String token = PrefStore.INSTANCE.getString("SP_KEY_LOGIN_TOKEN", "");
        // byToken maps the saved token back to the server's user record, whose id must equal the
        // account's user id.
        Store.User user = AppTestRunner.server.store().byToken(token);
        assertTrue(account().isLogin());
        assertEquals(token, account().getToken());
        assertEquals(user.id(), account().getUserId());
        // The saved user info is JSON text whose user_id field must carry the server's id.
        assertTrue(PrefStore.INSTANCE.getString("SP_KEY_USER_INFO", "").contains("\"user_id\":" + user.id()));
    }

    @Test
    public void facebookButtonLogsInThroughTheStandInAndTheServer() {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.bizLoginFacebookLoginBtn));
        // The Facebook button starts a screen for a result. Its intent is taken from the login
        // activity's shadow both to build that screen and, later, to deliver its result.
        Intent facebookIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        FacebookLoginActivity facebook = Robolectric.buildActivity(FacebookLoginActivity.class, facebookIntent).setup().get();
        assertTrue(LoginManager.completePendingLogin("fb-token-1"));
        waitFor(facebook::isFinishing);
        // Robolectric does not route activity results between built activities on its own.
        // receiveResult hands the Facebook screen's result code and intent back to the login page.
        shadowOf(login).receiveResult(facebookIntent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        waitFor(() -> login.isFinishing() && account().getUserInfo() != null);

        assertTrue(account().isLogin());
        assertNotNull(AppTestRunner.server.store().byToken(account().getToken()));
    }

    @Test
    public void serverErrorOnLoginShowsTheFailureText() {
        // Queues a 500 answer for the login path, so the sign-in reaches the server and is
        // refused.
        AppTestRunner.server.store().failNext("/v1/user/login", 500, "server error");
        LoginActivity login = openLogin();
        signInWithGoogle(login, "refused@example.com");
        waitFor(login::isFinishing);
        assertEquals("Login failed, please try again", lastToast());
        assertFalse(account().isLogin());
    }

    @Test
    public void noLoginResultWithinSixtySecondsShowsTheFailureToast() {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.bizLoginGoogleLoginBtn));
        // At 59 seconds of looper time no toast has been shown yet. One more second reaches 60,
        // when the failure toast must appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("", lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Login failed, please try again", lastToast());
    }

    @Test
    public void termsAndPrivacyLinksGoToTheBrowserService() {
        List<String> opened = new ArrayList<>();
        // The wrapper answers BrowserService with an object that records each URL instead of
        // opening it. Every other type, and all injection, goes to the saved router.
        ComponentManager.getInstance().setProvider(new RouterCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(Class<? extends T> type) {
                if (type == BrowserService.class) {
                    return (T) new BrowserService() {
                        @Override
                        public void openUrl(Context context, String url) {
                            opened.add(url);
                        }

                        @Override
                        public void init(Context context) {
                        }
                    };
                }
                return router.get(type);
            }

            @Override
            public void inject(Object target) {
                router.inject(target);
            }
        });
        TextView policy = openLogin().findViewById(R.id.bizLoginPolicy);
        // Each ClickableSpan in the policy text is clicked in span order. The checks below expect
        // two spans: the user terms first, then the privacy policy.
        for (ClickableSpan link : ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)) {
            link.onClick(policy);
        }
        assertEquals(2, opened.size());
        assertTrue(opened.get(0), opened.get(0).contains("/hybrid/deal.html") && opened.get(0).contains("type=user"));
        assertTrue(opened.get(1), opened.get(1).contains("/hybrid/deal.html") && opened.get(1).contains("type=privacy"));
    }

    @Test
    public void enableSkipExtraShowsSkipInsteadOfBack() {
        // Navigates by route path with enableSkip set, as another module would; the page is then
        // built from the intent that was started.
        ARouter.getInstance().build("/account/login").withBoolean("enableSkip", true).navigation(RuntimeEnvironment.getApplication());
        LoginActivity login = startNext(LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.bizLoginSkip).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.bizLoginBack).getVisibility());
    }

    @Test
    public void loginRequiredAnswerLogsOutAndOpensLogin() {
        Screens.logIn("expired@example.com");
        // A -126 answer on the user-info path must make the account log out, after which a
        // LoginActivity start is expected.
        AppTestRunner.server.store().failNext("/v1/user/info", -126, "Please log in again");
        account().refreshUserInfo();
        waitFor(() -> !account().isLogin());
        startNext(LoginActivity.class);
    }

    @Test
    public void logoutSignsOutOfTheStandInsAndClearsTheStoredUser() {
        Screens.logIn("leaving@example.com");
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        account().logout();
        // Idles the main looper so any work that logout posted runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(account().isLogin());
        assertEquals("", account().getToken());
        assertNull(account().getUserInfo());
        // Logout also clears the FirebaseAuth user that logIn created.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
