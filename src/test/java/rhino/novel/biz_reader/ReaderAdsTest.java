/*
 * Checks the reader's ad placements against the stub server's ad config. One test looks for a
 * banner in the bottom slot, and another for an insert ad that becomes a page of its own after a
 * fixed number of turns. A third reaches a reward-video dialog by entering chapters. Each test
 * opens a book, waits with settleUntil until the ad views are attached and measured, and then
 * asserts where those views sit in the hierarchy. Page turns and taps go through the shared
 * ReaderTest helpers.
 */
package rhino.novel.biz_reader;

import static novel.rhino.Screens.lastToast;
import static novel.rhino.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rhino.novel.biz_reader.ReaderTest.open;
import static rhino.novel.biz_reader.ReaderTest.tap;
import static rhino.novel.biz_reader.ReaderTest.turn;
import static rhino.novel.biz_reader.ReaderTest.waitForPage;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import app.reader.flip.cache.ReaderThreads;
import app.reader.presenter3.ReaderSettings;
import novel.rhino.AppTestRunner;
import reader.view.ChapterView;
import rhino.novel.biz_reader.ui.ReaderActivity;
import rhino.novel.biz_reader.ui.widget.BannerAdViewGroup;

/** The reader's ad slots, from the server's ad config. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderAdsTest {

    @Before
    public void setUp() {
        // A few lines a page, so a chapter takes several pages.
        ReaderSettings.getInstance().setDefaultFontSize(32);
        // Clears the static registry of page-building threads, so entries from earlier tests do
        // not carry into this one.
        ReaderThreads.threadsById.clear();
    }

    @Test
    public void theReaderShowsTheBottomBannerFromTheServersConfig() {
        ReaderActivity reader = open("rb1001").get();
        ViewGroup bottom = reader.findViewById(R.id.rel_ad_bottom);
        // The banner counts as shown only when the slot holds its wrapper, the wrapper has a
        // child, and that child has been laid out with a height.
        settleUntil(() -> bottom.getChildCount() > 0
                && ((ViewGroup) bottom.getChildAt(0)).getChildCount() > 0
                && ((ViewGroup) bottom.getChildAt(0)).getChildAt(0).getHeight() > 0);

        assertTrue(bottom.getChildAt(0) instanceof BannerAdViewGroup);
        // The wrapper's first child must be the ad library's own AdView.
        assertTrue(((ViewGroup) bottom.getChildAt(0)).getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void theInsertAdAppearsAfterStepPageTurns() {
        ReaderActivity reader = open("mb3001").get();
        ViewGroup inserts = reader.findViewById(R.id.rl_insert_ad_container);
        String page = waitForPage(reader);
        // Waits until the insert ad is attached and measured in its own container before any page
        // is turned.
        settleUntil(() -> inserts.getChildCount() > 0 && inserts.getChildAt(0).getHeight() > 0);
        // Kept so that later checks find this exact view by identity wherever it is moved.
        View ad = inserts.getChildAt(0);

        // The server's config has step 3: three text pages turn without the ad...
        for (int i = 0; i < 3; i++) {
            page = turn(reader, page);
            // While the ad is not yet due, it stays in the insert container and not in the page
            // view.
            assertEquals(inserts, ad.getParent());
        }
        // ...and the next turn shows it as a page of its own.
        tap(reader.readerViewGroup, 0.9f);
        // isIn walks every ancestor, so the ad may sit at any depth under the page view.
        settleUntil(() -> isIn(ad, reader.readerViewGroup));
        assertTrue(ad.isShown());
        // The ad's page carries no text content, so pageText gives an empty string.
        assertEquals("", ReaderTest.pageText(reader));
    }

    @Test
    public void theRewardVideoGateGrantsItsRewardThroughTheRewardCallback() {
        ReaderActivity reader = open("rb1001").get();
        // Entering chapters (as page turns do) counts towards the config's step; then the gate
        // offers the video.
        ChapterView chapters = reader.readerManager.getComponent(ChapterView.class);
        // Tries chapters 1 to 9 at most, stopping as soon as the gate appears; chapter % 3 cycles
        // 1, 2, 0, 1, and so on, so each step enters a chapter other than the current one.
        for (int chapter = 1; chapter < 10 && gate(reader) == null; chapter++) {
            chapters.setCurrentChapter(chapter % 3, true);
            // The condition never holds; the call only lets the chapter switch's work run for a
            // bound of 2.
            settle(() -> false, 2);
        }
        DialogFragment gate = gate(reader);
        // A loop that ran out without a gate fails here.
        assertTrue(gate != null && gate.isAdded());

        // Continue is found on the gate's own dialog; after the click the gate must be removed,
        // and the toast must name the reward.
        gate.getDialog().findViewById(R.id.tvContinue).performClick();
        settleUntil(() -> gate(reader) == null);
        assertEquals("You unlocked 3 chapters", lastToast());
    }

    /**
     * Starts from the view's parent; a detached view, whose parent is null, gives false at once.
     */
    private static boolean isIn(View view, ViewGroup group) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    /**
     * settle gives up silently when its bound runs out, so the assertion after it turns a timeout
     * into a failure.
     */
    private static void settleUntil(BooleanSupplier done) {
        settle(done);
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Looked up by fragment tag, so this is null both before the gate is shown and after it is
     * dismissed.
     */
    private static DialogFragment gate(ReaderActivity reader) {
        return (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("ad_notify");
    }
}
