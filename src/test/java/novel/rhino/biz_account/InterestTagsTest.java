/*
 * Drives the interest-tags page, reached from SplashActivity, the account center and the main
 * screen's tab, and checks the Enter label, its enabled state, what the test server stores and
 * which screen follows. freshInstall logs out and clears both preference-check flags before each
 * test, so the splash treats the run as a first start. tagsPageFromSplash and pick form the shared
 * path. The first waits until the splash has started something and at least three tags are loaded.
 * The second taps tags by adapter position and returns their category ids for comparison with the
 * server's stored hobbies.
 */
package novel.rhino.biz_account;

import static novel.rhino.Screens.account;
import static novel.rhino.Screens.nextScreen;
import static novel.rhino.Screens.startNext;
import static novel.rhino.Screens.tap;
import static novel.rhino.Screens.waitFor;
import static novel.rhino.Screens.waitForValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceInfo;
import app.util2.PrefStore;
import novel.rhino.AppTestRunner;
import novel.rhino.MainActivity;
import novel.rhino.Screens;
import novel.rhino.SplashActivity;
import novel.rhino.biz_account.preference.CategoryTag;
import novel.rhino.biz_account.preference.PreferenceActivity;
import novel.rhino.biz_account.preference.adapter.TagsAdapter;
import novel.rhino.common.ui.widgets.CommonTabRadioGroup;
import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.R;

/** The interest tags page the splash opens, and the hobby check of a logged-in user's start. */
@RunWith(AppTestRunner.class)
public class InterestTagsTest {

    /**
     * The local flag is a boolean set when the page is skipped; the remote flag holds a user id
     * string. Removing both resets what the splash checks.
     */
    @Before
    public void freshInstall() {
        account().logout();
        PrefStore.INSTANCE.remove("HAVE_CHECKED_PREFERENCE_LOCAL");
        PrefStore.INSTANCE.remove("HAVE_CHECKED_PREFERENCE_REMOTE");
    }

    @Test
    public void pickingThreeTagsSavesThemOnTheServerAndOpensMain() {
        PreferenceActivity page = tagsPageFromSplash();
        List<Integer> picked = pick(page, 3);
        TextView enter = page.findViewById(R.id.bizPreferBtnEnter);
        assertEquals("Enter", enter.getText().toString());
        tap(enter);
        waitFor(page::isFinishing);
        nextScreen(MainActivity.class);
        String device = DeviceInfo.getUniqueId(RuntimeEnvironment.getApplication());
        // With nobody logged in, the hobbies are read from the anonymous record keyed by the
        // device's unique id. List equality is order-sensitive, so they must match the ids in tap
        // order.
        assertEquals(picked, AppTestRunner.server.store().anonymous(device).hobbies());
    }

    @Test
    public void fewerThanThreeTagsKeepEnterDisabledWithTheCount() {
        PreferenceActivity page = tagsPageFromSplash();
        pick(page, 2);
        TextView enter = page.findViewById(R.id.bizPreferBtnEnter);
        // The label carries the count of picks against the three needed, for example two picks
        // give "(2/3)". The button stays disabled until three are picked.
        assertEquals("Enter (2/3)", enter.getText().toString());
        assertFalse(enter.isEnabled());
    }

    @Test
    public void skipGoesOnToMain() {
        PreferenceActivity page = tagsPageFromSplash();
        tap(page.findViewById(R.id.bizPreferSkip));
        waitFor(page::isFinishing);
        nextScreen(MainActivity.class);
        assertTrue(PrefStore.INSTANCE.getBoolean("HAVE_CHECKED_PREFERENCE_LOCAL", false));
    }

    @Test
    public void accountCenterOpensTheTagsPageForEditing() {
        // A bare Activity is built only to serve as the context for opening the account center.
        account().openAccountCenter(Robolectric.buildActivity(Activity.class).setup().get());
        PreferenceActivity page = startNext(PreferenceActivity.class);
        // When the page is opened for editing, it shows back instead of skip and labels the button
        // "OK" with no picks counted yet.
        assertEquals(View.GONE, page.findViewById(R.id.bizPreferSkip).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bizPreferBack).getVisibility());
        assertEquals("OK (0/3)", ((TextView) page.findViewById(R.id.bizPreferBtnEnter)).getText().toString());
    }

    @Test
    public void editingTagsFromTheMineTabReturnsToTheOneMainScreen() {
        MainActivity main = Screens.startTracked(Robolectric.buildActivity(MainActivity.class)).get();
        CommonTabRadioGroup tabs = main.findViewById(rhino.novel.innovel.wattpad.ebooks.fiction.romance.R.id.novel_main_tab_radio_group);
        // Child index 2 is the third tab, whose layout holds the bizMineLLGroup row that opens the
        // tags page.
        tap(tabs.getChildAt(2));
        tap(waitForValue(() -> main.findViewById(rhino.novel.biz_mine.R.id.bizMineLLGroup)));
        PreferenceActivity page = startNext(PreferenceActivity.class);
        RecyclerView tags = page.findViewById(R.id.bizPreferTags);
        // Tags load asynchronously, and pick needs at least three rows in the adapter.
        waitFor(() -> ((TagsAdapter) tags.getAdapter()).getData().size() >= 3);
        pick(page, 3);
        tap(page.findViewById(R.id.bizPreferBtnEnter));
        waitFor(page::isFinishing);
        Intent next = nextScreen(MainActivity.class);
        // singleTask: the main screen below is brought back (onNewIntent), none is started on top.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo;
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        Screens.closeAll();
    }

    @Test
    public void loggedInUserWithHobbiesSkipsTheTagsPageOnTheNextStart() {
        Screens.logIn("tags@example.com");
        PreferenceActivity page = tagsPageFromSplash();   // the server holds no hobbies for this user yet
        pick(page, 3);
        tap(page.findViewById(R.id.bizPreferBtnEnter));
        waitFor(page::isFinishing);
        nextScreen(MainActivity.class);

        PrefStore.INSTANCE.remove("HAVE_CHECKED_PREFERENCE_LOCAL");   // only the server can tell now
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The remote flag turns non-empty once the splash's server check completes; it must then
        // hold the logged-in user's id.
        waitFor(() -> !PrefStore.INSTANCE.getString("HAVE_CHECKED_PREFERENCE_REMOTE", "").isEmpty());
        nextScreen(MainActivity.class);
        assertEquals(String.valueOf(account().getUserId()), PrefStore.INSTANCE.getString("HAVE_CHECKED_PREFERENCE_REMOTE", ""));
        // No start is left after the main screen, so the tags page was not opened on this second
        // start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static PreferenceActivity tagsPageFromSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PreferenceActivity page = startNext(PreferenceActivity.class);
        RecyclerView tags = page.findViewById(R.id.bizPreferTags);
        waitFor(() -> ((TagsAdapter) tags.getAdapter()).getData().size() >= 3);
        return page;
    }

    /** Taps the first count tags; returns their category ids. */
    private static List<Integer> pick(PreferenceActivity page, int count) {
        RecyclerView tags = page.findViewById(R.id.bizPreferTags);
        TagsAdapter adapter = (TagsAdapter) tags.getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Measuring and laying out at 1080x1920 before each tap binds the view holders.
            // Without a layout, findViewHolderForAdapterPosition returns null. Repeating it on
            // every round picks up any change the previous tap made.
            tags.measure(0, 0);
            tags.layout(0, 0, 1080, 1920);
            tap(tags.findViewHolderForAdapterPosition(i).itemView);
            // The id comes from the adapter data at the tapped position, so the returned list
            // follows tap order.
            ids.add(((CategoryTag) adapter.getData().get(i)).getId());
        }
        return ids;
    }
}
