package novel.rhino.biz_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.component.ComponentLocator;
import lib.view.app.common.click.FastClickChecker;
import novel.rhino.biz_account.login.google.GoogleLoginActivity;
import novel.rhino.biz_account.ui.LoginActivity;
import novel.rhino.service.account.AccountService;
import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.R;

import com.google.android.gms.auth.api.signin.StandInSignIn;

/** What the account tests do on the app's screens: start the next screen, wait, read toasts, log in. */
final class Screens {

    private Screens() {
    }

    static AccountService account() {
        return ComponentLocator.getInstance().getComponent(AccountService.class);
    }

    /** The screen the app asked for next; it must be of the given type. */
    static Intent nextScreen(Class<? extends Activity> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen the app asked for next; it must be of the given type. */
    static <T extends Activity> T startNext(Class<T> type) {
        return Robolectric.buildActivity(type, nextScreen(type)).setup().get();
    }

    /** Lets background calls finish and their results reach the main thread until done holds. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Taps a view as a user would: not within the app's fast-click window of an earlier tap. */
    static void tap(View view) {
        // The clock starts over with each test while the checker's last tap stays: forget it.
        FastClickChecker.isFastClick(View.NO_ID);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    /** The texts of the toast shown last ("" when none). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : texts(toast.getView());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The login page, opened the way the app opens it (AccountService.login). */
    static LoginActivity openLogin() {
        account().login(RuntimeEnvironment.getApplication());
        return startNext(LoginActivity.class);
    }

    /**
     * Taps the Google button and plays the user's part of the stand-in sign-in for email; returns
     * once the Google screen has handed its result to the login page.
     */
    static void signInWithGoogle(LoginActivity login, String email) {
        tap(login.findViewById(R.id.bizLoginGoogleLoginBtn));
        ShadowActivity loginShadow = shadowOf(login);
        Intent googleIntent = loginShadow.getNextStartedActivityForResult().intent;
        GoogleLoginActivity google = Robolectric.buildActivity(GoogleLoginActivity.class, googleIntent).setup().get();
        Intent signIn = shadowOf(google).getNextStartedActivityForResult().intent;
        shadowOf(google).receiveResult(signIn, Activity.RESULT_OK, StandInSignIn.complete(signIn, email));
        waitFor(google::isFinishing);
        loginShadow.receiveResult(googleIntent, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
    }

    /** Logs in through the login page and the Google stand-in; returns when the user info is stored. */
    static void logIn(String email) {
        LoginActivity login = openLogin();
        signInWithGoogle(login, email);
        waitFor(() -> login.isFinishing() && account().getUserInfo() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
