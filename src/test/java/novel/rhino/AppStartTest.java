/*
 * Checks that Robolectric builds the manifest's own Application. It also checks that the splash
 * finishes itself and starts a next screen chosen by HAVE_CHECKED_PREFERENCE_LOCAL: false leads to
 * the preference activity and true to main.
 */
package novel.rhino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.util2.PrefStore;
import novel.rhino.application.RhinoApplication;
import novel.rhino.biz_account.preference.PreferenceActivity;

/** The app starts from its manifest and the splash routes to the next screen. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void startsTheAppsOwnApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RhinoApplication);
    }

    @Test
    public void splashOpensTheAccountPageWhenNobodyIsLoggedIn() {
        PrefStore.INSTANCE.putBoolean("HAVE_CHECKED_PREFERENCE_LOCAL", false);
        assertEquals(PreferenceActivity.class.getName(), nextScreenAfterSplash().getComponent().getClassName());
    }

    @Test
    public void splashOpensMainWhenThePreferenceWasCheckedLocally() {
        PrefStore.INSTANCE.putBoolean("HAVE_CHECKED_PREFERENCE_LOCAL", true);
        assertEquals(MainActivity.class.getName(), nextScreenAfterSplash().getComponent().getClassName());
    }

    private Intent nextScreenAfterSplash() {
        // setup runs create through resume, so the splash must route within this one call.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        // Returns the oldest recorded start, so it must be the screen the splash chose.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
