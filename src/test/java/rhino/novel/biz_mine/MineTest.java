/*
 * Covers the mine tab's user header and logout, the language dialog, and the update check, both
 * from the About screen and at main's start. setUp logs out and sets the server's latest version
 * to the installed version code, not forced. It also selects English and settles, so no update is
 * pending unless a test raises the version. Tests that set the version code one higher get an
 * update dialog, and a forced one cannot be dismissed. openMineTab builds MainActivity and selects
 * the third tab. checkUpdateInAbout taps the version row in AboutUsActivity. nextStarted pops the
 * next started intent.
 */
package rhino.novel.biz_mine;

import static novel.rhino.Screens.find;
import static novel.rhino.Screens.settle;
import static novel.rhino.Screens.waitForAsTimePasses;
import static novel.rhino.Screens.waitForValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.biz_update.UpdateDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Before;

import app.io.zip.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.language.LanguageSettings;
import app.tab2.MainTabManager;
import app.util2.PrefStore;
import novel.rhino.AppTestRunner;
import novel.rhino.MainActivity;
import novel.rhino.biz_account.AccountKt;
import novel.rhino.biz_account.login.LoginHelper;
import novel.rhino.biz_account.ui.LoginActivity;
import novel.rhino.common.language.LanguageDialog;
import rhino.novel.biz_store.dialog.ChangeLanguageTips;

/** The mine tab, About's update check and the language dialog. */
@RunWith(AppTestRunner.class)
public class MineTest {

    @Before
    public void setUp() throws Exception {
        AccountKt.account.logout();
        // Setting the installed version code means the server reports nothing newer.
        AppTestRunner.server.store().setLatestVersion(AppUtils.getVersionCode(), false);
        LanguageSettings.instance.setChangeLanguageTag("en");
        settle();
    }

    @Test
    public void mineShowsTheServersUserAndLogoutShowsTheLoggedOutHeader() throws Exception {
        // Signs in to FirebaseAuth with a Google credential and passes the resulting user to
        // loginSelf, bypassing the login page. getResult throws a RuntimeException if the sign-in
        // task failed.
        LoginHelper.INSTANCE.loginSelf(FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential("idtoken:mine@example", null)).getResult(RuntimeException.class).getUser());
        settle();
        View mine = openMineTab().getView();
        TextView name = mine.findViewById(R.id.bizMineUserName);
        // The expected nickname is read from the server's record for the token the helper now
        // holds.
        String nickname = AppTestRunner.server.store().byToken(LoginHelper.INSTANCE.getToken()).nickname();
        assertEquals(nickname, name.getText().toString());

        mine.findViewById(R.id.bizMineLoginOut).performClick();
        settle();
        assertFalse(AccountKt.account.isLogin());
        // After logout, the header shows a prompt starting with "Log in", the logout row is gone,
        // and a LoginActivity start is queued.
        assertTrue(name.getText().toString().startsWith("Log in"));
        assertEquals(View.GONE, mine.findViewById(R.id.bizMineLoginOut).getVisibility());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pickingALanguageChangesTheAppsLanguageAndRestartsMain() throws Exception {
        androidx.fragment.app.Fragment fragment = openMineTab();
        Activity main = fragment.getActivity();
        View mine = fragment.getView();
        mine.findViewById(R.id.bizMineLLChangeLanguage).performClick();
        settle();
        LanguageDialog dialog = find(mine.getRootView(), LanguageDialog.class);
        RecyclerView list = dialog.findViewById(rhino.novel.innovel.wattpad.ebooks.fiction.common.R.id.languageList);
        // Child 1 is the second entry in the list, which must switch the tag from "en" to "zh".
        list.getChildAt(1).performClick();
        settle();
        assertEquals("zh", LanguageSettings.instance.getChangeLanguageTag());
        assertTrue(dialog.isDismiss());
        // Changing the language must destroy the main activity that was open.
        assertTrue(main.isDestroyed());
    }

    @Test
    public void aboutShowsTheUpdateDialogWhenTheServerHasANewerVersion() throws Exception {
        // One above the installed code makes the server's version newer; false means the update is
        // not forced.
        AppTestRunner.server.store().setLatestVersion(AppUtils.getVersionCode() + 1, false);
        Activity about = checkUpdateInAbout();
        UpdateDialog dialog = find(about.getWindow().getDecorView(), UpdateDialog.class);
        assertNotNull(dialog);

        // Installs a package with this name so the confirm button's intent can target it. That
        // intent's data must end with "id=" plus the app's own package name.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        dialog.findViewById(com.demo.biz_update.R.id.bizUpdateConfirm).performClick();
        Intent intent = nextStarted();
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue(intent.getDataString().endsWith("id=" + about.getPackageName()));
        assertTrue(dialog.isDismiss());
    }

    @Test
    public void aboutShowsNoDialogWhenTheServerHasTheSameVersion() throws Exception {
        Activity about = checkUpdateInAbout();
        assertNull(find(about.getWindow().getDecorView(), UpdateDialog.class));
        // With no newer version, the version row's red dot stays hidden.
        assertEquals(View.GONE, about.findViewById(R.id.bizMineHaveNewVersionRedDot).getVisibility());
    }

    @Test
    public void aForcedUpgradeCannotBeDismissed() throws Exception {
        AppTestRunner.server.store().setLatestVersion(AppUtils.getVersionCode() + 1, true);
        UpdateDialog dialog = find(checkUpdateInAbout().getWindow().getDecorView(), UpdateDialog.class);
        // In a forced update, the later button is gone, and a back press sent as down then up must
        // leave the dialog showing.
        assertEquals(View.GONE, dialog.findViewById(com.demo.biz_update.R.id.bizUpdateLater).getVisibility());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isDismiss());
    }

    @Test
    public void aForcedUpgradeAtMainsStartKeepsBackAfterTheLanguageTipGoes() throws Exception {
        AppTestRunner.server.store().setLatestVersion(AppUtils.getVersionCode() + 1, true);
        // Presets the language-tips preference before main starts. The test then waits for
        // ChangeLanguageTips to appear and be dismissed, and checks that back still neither
        // finishes main nor dismisses the forced dialog.
        PrefStore.INSTANCE.putBoolean("DIALOG_LANGUAGE_TIPS_SHOW", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = main.getWindow().getDecorView();
        // Waits until the update dialog can be found in main's decor view, and keeps that
        // instance.
        UpdateDialog dialog = waitForValue(() -> find(decor, UpdateDialog.class));
        waitForAsTimePasses(() -> find(decor, ChangeLanguageTips.class) != null);
        // The method reference calls find once, at this point, and the wait then polls that same
        // tip's isDismiss. The previous line ensures find is not null here.
        waitForAsTimePasses(find(decor, ChangeLanguageTips.class)::isDismiss);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertFalse(dialog.isDismiss());
    }

    private static androidx.fragment.app.Fragment openMineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Index 2 selects the third tab.
        MainTabManager.getInstance().selectTab(2);
        settle();
        // Looks the fragment up by its tag string in main's fragment manager; the result is null
        // if no fragment carries that tag.
        return main.getSupportFragmentManager().findFragmentByTag("我的");
    }

    private static Activity checkUpdateInAbout() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.bizMineLLVersion).performClick();
        settle();
        return about;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
