/*
 * Starts MainActivity against the test server and checks which fragment is shown: one page for
 * each of the three tabs, the tab named by the server's cold-start setting, and a bottom bar
 * hidden and shown by BooleanHolder events on the default EventBus. start() sets the activity up,
 * then runs the main looper so server calls and delayed tab choices can complete. The @After
 * method sets the cold-start tab back to store and destroys the activity.
 */
package novel.rhino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.component.ComponentLocator;
import app.shelf.model.BooleanHolder;
import app.tab2.MainTabManager;
import novel.rhino.common.ui.widgets.CommonTabRadioGroup;
import novel.rhino.service.config.ColdStartService;
import rhino.novel.innovel.wattpad.ebooks.fiction.romance.R;
import rhino.novel.biz_mine.fragment.RhinoMineFragment;
import rhino.novel.biz_shelf.fragment.RhinoShelfFragment;
import rhino.novel.biz_store.store.StoreFragment;

/** The main screen's tabs, the cold-start tab and the tab bar's hiding. */
@RunWith(AppTestRunner.class)
public class MainTest {

    /**
     * Set by start and used by tearDown, so every test has to call start.
     */
    private ActivityController<MainActivity> controller;

    /** Starts main and lets its calls to the server and its delayed tab choice run. */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The condition is never true, so all ten rounds always run: one second of looper time and
        // about one second of real sleep.
        Screens.runMainLooperUntil(() -> false, 10, Duration.ofMillis(100), Duration.ofMillis(100));
        return controller.get();
    }

    @After
    public void tearDown() {
        // Undoes the shelf setting of the cold-start test for the tests that follow.
        AppTestRunner.server.store().setColdStartTab("store");
        controller.pause().stop().destroy();
    }

    /**
     * The first fragment that is added and not hidden, or null when there is none.
     */
    private Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void threeTabsEachShowTheirPage() throws InterruptedException {
        MainActivity main = start();
        CommonTabRadioGroup tabs = main.findViewById(R.id.novel_main_tab_radio_group);
        assertEquals(3, tabs.getChildCount());
        Class<?>[] pages = {StoreFragment.class, RhinoShelfFragment.class, RhinoMineFragment.class};
        for (int i = 0; i < 3; i++) {
            tabs.getChildAt(i).performClick();
            // The tab switch is carried out on the looper, so it must run before the shown
            // fragment is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[i].isInstance(shown(main)));
        }
    }

    @Test
    public void coldStartConfigSelectsTheTabItNames() throws InterruptedException {
        AppTestRunner.server.store().setColdStartTab("shelf");
        ColdStartService coldStart = ComponentLocator.getInstance().getComponent(ColdStartService.class);
        // The cold-start service learns the key in the background. This waits up to 200 rounds of
        // 50 ms, about 10 s, for it to read shelf before main starts and picks its tab.
        for (int i = 0; i < 200 && !"shelf".equals(coldStart.getStartTabKey()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainActivity main = start();
        // Index 1 is the second tab, the shelf, in the same order as the pages in the first test.
        assertEquals(1, MainTabManager.getInstance().getCurrentIndex());
        assertTrue(shown(main) instanceof RhinoShelfFragment);
    }

    @Test
    public void aBooleanHolderHidesAndShowsTheTabBar() throws InterruptedException {
        MainActivity main = start();
        // true hides the bar, and the false posted after it shows the bar again.
        EventBus.getDefault().post(new BooleanHolder(true));
        assertEquals(View.GONE, main.findViewById(R.id.layout_bottom_tab).getVisibility());
        EventBus.getDefault().post(new BooleanHolder(false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bottom_tab).getVisibility());
    }
}
