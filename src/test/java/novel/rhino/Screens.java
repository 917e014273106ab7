package novel.rhino;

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

import com.google.android.gms.auth.api.signin.StandInSignIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.component.ComponentLocator;
import lib.view.app.common.click.FastClickChecker;
import novel.rhino.biz_account.login.google.GoogleLoginActivity;
import novel.rhino.biz_account.ui.LoginActivity;
import novel.rhino.service.account.AccountService;
import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.R;

/**
 * What the tests do on the app's screens: run the main looper until something holds, start the
 * next screen, tap, find views, read toasts, log in.
 */
public final class Screens {

    private Screens() {
    }

    /** The screens startNext and startTracked set up, for closeAll. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    // Running the main looper.

    /**
     * Runs the main looper until done holds or the rounds are used up. Each round moves the looper's
     * clock on by clockStep (with Duration.ZERO it runs only what is due now) and then sleeps for
     * pause, so background threads can finish and post their results; at the end it runs what is
     * due once more. Returns whether done holds.
     */
    public static boolean runMainLooperUntil(BooleanSupplier done, int rounds, Duration clockStep, Duration pause) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            if (clockStep.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            }
            try {
                Thread.sleep(pause.toMillis());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /**
     * Lets background calls finish and their results reach the main thread until done holds (20 s
     * at most). The looper's clock stands still: delayed posts stay pending.
     */
    public static void waitFor(BooleanSupplier done) {
        assertTrue("timed out", runMainLooperUntil(done, 400, Duration.ZERO, Duration.ofMillis(50)));
    }

    /** As waitFor, and the looper's clock moves on 100 ms a round, so delayed posts run too. */
    public static void waitForAsTimePasses(BooleanSupplier done) {
        assertTrue("timed out", runMainLooperUntil(done, 400, Duration.ofMillis(100), Duration.ofMillis(30)));
    }

    /** As waitFor, until the supplier gives a value other than null; returns the first such value. */
    public static <T> T waitForValue(Supplier<T> value) {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            if (found.get() == null) {
                found.set(value.get());
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Lets the looper's clock move on half a second while background calls finish and their results arrive. */
    public static void settle() {
        settle(() -> false, 10);
    }

    /** settle(done, 100): at most 5 s of the looper's clock. */
    public static void settle(BooleanSupplier done) {
        settle(done, 100);
    }

    /**
     * Runs the main looper, letting background work finish, until the condition holds; the clock
     * moves on 50 ms a round. Does not fail when the condition never holds.
     */
    public static void settle(BooleanSupplier done, int rounds) {
        runMainLooperUntil(done, rounds, Duration.ofMillis(50), Duration.ofMillis(50));
    }

    // Screens.

    /** The screen the app asked for next; it must be of the given type. */
    public static Intent nextScreen(Class<? extends Activity> type) {
        return nextScreen(type.getName());
    }

    /** The screen the app asked for next; it must be the activity of that class name. */
    public static Intent nextScreen(String activityClassName) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(activityClassName, next.getComponent().getClassName());
        return next;
    }

    /**
     * Starts the screen the app asked for, passing over the other screens it asked for before; it
     * must be of the given type. closeAll closes it.
     */
    public static <T extends Activity> T startNext(Class<T> type) {
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return startTracked(Robolectric.buildActivity(type, i)).get();
            }
            started.add(String.valueOf(i));
        }
        throw new AssertionError(type.getName() + " was not started, only " + started);
    }

    /** Sets the screen up (created, started, resumed); closeAll closes it. */
    public static <T extends Activity> ActivityController<T> startTracked(ActivityController<T> screen) {
        opened.add(screen);
        return screen.setup();
    }

    /** Closes the screens startNext and startTracked opened, so the app's next start in this JVM finds none left. */
    public static void closeAll() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    // Views and toasts.

    /** Taps a view as a user would: not within the app's fast-click window of an earlier tap. */
    public static void tap(View view) {
        // The clock starts over with each test while the checker's last tap stays: forget it.
        FastClickChecker.isFastClick(View.NO_ID);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    /** The first view of the given type in the tree under view (depth first), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the toast shown last ("" when none). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView());
    }

    /** The texts of the text views under view, one after the other. */
    public static String texts(View view) {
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

    // The account.

    public static AccountService account() {
        return ComponentLocator.getInstance().getComponent(AccountService.class);
    }

    /** The login page, opened the way the app opens it (AccountService.login). */
    public static LoginActivity openLogin() {
        account().login(RuntimeEnvironment.getApplication());
        return startNext(LoginActivity.class);
    }

    /**
     * Taps the Google button and plays the user's part of the stand-in sign-in for email; returns
     * once the Google screen has handed its result to the login page.
     */
    public static void signInWithGoogle(LoginActivity login, String email) {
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
    public static void logIn(String email) {
        LoginActivity login = openLogin();
        signInWithGoogle(login, email);
        waitFor(() -> login.isFinishing() && account().getUserInfo() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
