/*
 * Exercises the reader's menu fragment and its catalog drawer against the stub server. The tests
 * cover the next-chapter button, a swipe over the menu's controller view, a tap on a catalog row,
 * and spending coupons from the drawer. The helpers menu, catalog, row and user are package-level
 * so other tests can reuse them. menu taps the page's middle only when the menu is not already
 * shown. catalog goes through menu, so the drawer is always opened from a visible menu, and row
 * waits until the recycler has bound the requested position. Coupon balances are set directly on
 * the stub server's anonymous user for this device.
 */
package rhino.novel.biz_reader;

import static novel.rhino.Screens.lastToast;
import static novel.rhino.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static rhino.novel.biz_reader.ReaderTest.chapterStart;
import static rhino.novel.biz_reader.ReaderTest.open;
import static rhino.novel.biz_reader.ReaderTest.tap;
import static rhino.novel.biz_reader.ReaderTest.waitForPage;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.language.LanguageSettings;
import app.reader.flip.cache.ReaderThreads;
import app.reader.presenter3.ReaderSettings;
import app.util2.DeviceInfo;
import novel.rhino.AppTestRunner;
import rhino.novel.biz_reader.api.beans.ChapterBean;
import rhino.novel.biz_reader.readermenu.ReadMenuFragment;
import rhino.novel.biz_reader.ui.ReaderActivity;
import rhino.novel.biz_reader.ui.fragment.catalog.BookCatalogFragment;
import stubs.server.Store;

/** The reader's menu moves between chapters, its catalog drawer jumps and spends coupons. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderMenuTest {

    @Before
    public void setUp() {
        // A large default font size, so each chapter spans several pages.
        ReaderSettings.getInstance().setDefaultFontSize(32);
        ReaderThreads.threadsById.clear();
    }

    @Test
    public void nextChapterFromTheMenuShowsChapterTwo() {
        ReaderActivity reader = open("rb1001").get();
        String page = waitForPage(reader);
        // The next-chapter button skips the rest of chapter 0, so the page that follows must start
        // chapter index 1.
        menu(reader).menuBinding.flNext.performClick();
        String next = waitForPage(reader, page);
        assertTrue(next, next.startsWith(chapterStart("rb1001", 1)));
    }

    @Test
    public void aLeftSwipeOverTheMenuTurnsThePage() {
        ReaderActivity reader = open("rb1001").get();
        String page = waitForPage(reader);
        View controller = menu(reader).menuBinding.menuControllerView;
        float x = controller.getWidth() / 2f;
        float y = controller.getHeight() / 2f;
        // Three times the touch slop, so the move is well past the distance at which a touch
        // becomes a drag.
        float swipe = 3 * ViewConfiguration.get(reader).getScaledTouchSlop();
        // Events go straight to the controller view at its centre, all sharing down time 0, with
        // event times of 0, 10 and 20 ms.
        controller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - swipe, y, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x - swipe, y, 0));
        assertNotEquals(page, waitForPage(reader, page));
    }

    @Test
    public void aCatalogTapJumpsToTheChosenChapter() {
        ReaderActivity reader = open("fb2001").get();
        String page = waitForPage(reader);
        // Row 3 is expected to open chapter index 3, which the start-text assertion checks.
        row(catalog(reader), 3).findViewById(R.id.text_name).performClick();
        String shown = waitForPage(reader, page);
        assertTrue(shown, shown.startsWith(chapterStart("fb2001", 3)));
    }

    @Test
    public void exchangingACouponWithZeroBalanceFails() {
        ReaderActivity reader = open("mb3001").get();
        waitForPage(reader);
        menu(reader);
        // Emptied once the opened chapter's report (which may award coupons) is answered.
        AppTestRunner.server.store().setCoupons(user(), 0);
        BookCatalogFragment catalog = catalog(reader);
        // Waits until the drawer shows the new zero balance, so the click below is made against
        // it.
        settle(() -> "0".equals(catalog.couponCountView.getText().toString()));
        // The download area of row 2 asks the server to exchange a coupon for that chapter.
        row(catalog, 2).findViewById(R.id.flDownloadArea).performClick();
        settle(() -> !lastToast().isEmpty());
        assertEquals(reader.getString(R.string.no_more_coupons), lastToast());
        // After the refusal, the row's chapter reports download status 1 and the server balance is
        // still 0.
        assertEquals(1, catalog.chapters.get(2).getDownloadStatus());
        assertEquals(0, user().coupons());
    }

    @Test
    public void aCouponUnlocksAndDownloadsAChapterFromTheBalance() {
        ReaderActivity reader = open("rb1002").get();
        waitForPage(reader);
        menu(reader);
        AppTestRunner.server.store().setCoupons(user(), 2);
        BookCatalogFragment catalog = catalog(reader);
        // Waits until the drawer shows the balance of 2 before spending from it.
        settle(() -> "2".equals(catalog.couponCountView.getText().toString()));
        row(catalog, 2).findViewById(R.id.flDownloadArea).performClick();
        ChapterBean chapter = catalog.chapters.get(2);
        // Status 3 is what the exchange is expected to reach; until then the chapter holds some
        // other status.
        settle(() -> chapter.getDownloadStatus() == 3);
        assertEquals(3, chapter.getDownloadStatus());
        // The unlock is also stored locally, under a key made of the book id and chapter id joined
        // with no separator.
        assertTrue(LanguageSettings.INSTANCE.getBoolean(chapter.getBookId() + chapter.getChapterId()));
        // Exactly one of the 2 coupons is spent, and the drawer's count follows the server's
        // balance.
        assertEquals(1, user().coupons());
        assertEquals("1", catalog.couponCountView.getText().toString());
    }

    /** The menu as the middle tap shows it. */
    static ReadMenuFragment menu(ReaderActivity reader) {
        // The condition never holds; the call lets earlier taps and the page's setup finish before
        // looking for a shown menu.
        settle(() -> false, 10);
        // Tapping only when no menu is shown keeps repeated calls from tapping over a visible
        // menu.
        if (shownMenu(reader) == null) {
            tap(reader.readerViewGroup, 0.5f);
        }
        settle(() -> shownMenu(reader) != null);
        return shownMenu(reader);
    }

    static ReadMenuFragment shownMenu(ReaderActivity reader) {
        Fragment menu = reader.getSupportFragmentManager().findFragmentById(R.id.fragment_read_menu);
        // A menu fragment that exists but is hidden counts as no menu.
        return menu != null && menu.isVisible() ? (ReadMenuFragment) menu : null;
    }

    /** The catalog drawer as the menu's catalog button opens it. */
    static BookCatalogFragment catalog(ReaderActivity reader) {
        // The catalog button lives on the menu, so menu() ensures the menu is shown before the
        // click.
        menu(reader).menuBinding.ivCatalog.performClick();
        // Waits until the fragment tagged BookCatalogFragment is both added and resumed, so its
        // views can be used.
        settle(() -> reader.getSupportFragmentManager().findFragmentByTag("BookCatalogFragment") != null
                && ((BookCatalogFragment) reader.getSupportFragmentManager().findFragmentByTag("BookCatalogFragment")).isResumed());
        return (BookCatalogFragment) reader.getSupportFragmentManager().findFragmentByTag("BookCatalogFragment");
    }

    static Store.User user() {
        // The stub server's anonymous account keyed by this device's unique id.
        return AppTestRunner.server.store().anonymous(DeviceInfo.getUniqueId(RuntimeEnvironment.getApplication()));
    }

    static View row(BookCatalogFragment catalog, int index) {
        // findViewHolderForAdapterPosition returns null until that row is bound, so the wait comes
        // before the lookup.
        settle(() -> catalog.recyclerView.findViewHolderForAdapterPosition(index) != null);
        return catalog.recyclerView.findViewHolderForAdapterPosition(index).itemView;
    }
}
