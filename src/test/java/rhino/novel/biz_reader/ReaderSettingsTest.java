/*
 * Drives two settings through the reader. The first test raises the font size with the settings
 * sheet's plus control, then checks that chapter 0 needs more pages. The second turns on night
 * mode, then checks the drawn page colour, the text colour and the menu backgrounds. Page colour
 * is read by drawing the reader view group into a bitmap and sampling one pixel near its corner.
 * setUp fixes the font size and night mode in the shared ReaderSettings singleton, which outlives
 * each test.
 */
package rhino.novel.biz_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.reader.flip.cache.ReaderThreads;
import app.reader.presenter3.ReaderSettings;
import app.render.ContentManager;
import novel.rhino.AppTestRunner;
import novel.rhino.Screens;
import reader.settings.ReaderSettingDialog;
import reader.view.ThemeView;
import rhino.novel.biz_reader.databinding.FragmentMenuBinding;
import rhino.novel.biz_reader.ui.ReaderActivity;

/** The settings sheet's font size re-lays the chapter; night mode recolours the page from the bundled themes. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderSettingsTest {

    @Before
    public void setUp() {
        // Starts below the other reader tests' 32, which leaves room for the plus control to raise
        // it.
        ReaderSettings.getInstance().setDefaultFontSize(16);
        ReaderSettings.getInstance().setNightMode(false);
        ReaderThreads.threadsById.clear();
        // The app's start recreates the open screens once its language is applied: let that pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void fontSizeUpChangesTheChapterPageCount() {
        ActivityController<ReaderActivity> controller = ReaderTest.open("rb1001");
        ReaderActivity reader = controller.get();
        // Counts chapter 0's pages at size 16; chapterPages turns until chapter 1 starts and
        // leaves the reader there.
        int small = ReaderTest.chapterPages(reader, "rb1001").size();

        reader.viewModel.showSettings();
        ReaderSettingDialog sheet = (ReaderSettingDialog) ShadowDialog.getLatestDialog();
        // Starting from 16, twenty clicks must land on exactly 32, whatever the step size and any
        // upper limit.
        for (int i = 0; i < 20; i++) {
            sheet.plusArea.performClick();
        }
        assertEquals(32, ReaderSettings.getInstance().getFontSize());
        // The condition never holds; the call gives the re-layout at the new size time to run.
        Screens.settle(() -> false, 10);

        // Returns to chapter 0, because counting the pages left the reader on chapter 1.
        reader.presenter.openChapter(0);
        Screens.settle(() -> ReaderTest.pageText(reader).startsWith(ReaderTest.chapterStart("rb1001", 0)));
        int large = ReaderTest.chapterPages(reader, "rb1001").size();
        // A larger font fits fewer words on a page, so the same chapter must take more pages.
        assertTrue(small + " -> " + large, large > small);
        // Closed, so the next test's app start does not recreate it.
        controller.pause().stop().destroy();
    }

    @Test
    public void nightModeChangesThePageColour() {
        ReaderActivity reader = ReaderTest.open("fb2001").get();
        ReaderTest.waitForPage(reader);
        // The exact day-mode page colour, sampled before anything changes.
        assertEquals(0xFFF5F1E8, pageColour(reader));
        int dayText = ContentManager.getInstance().getStyleConfig().getTextStyle().getTextColor();

        ReaderSettings.getInstance().setNightMode(true);
        // Changing the setting alone is not enough; the theme view is told to refresh from it.
        reader.readerManager.getComponent(ThemeView.class).refreshTheme();
        // Waits up to a bound of 20 for the drawn colour to leave the day value, then checks the
        // exact night value.
        Screens.settle(() -> pageColour(reader) != 0xFFF5F1E8, 20);
        assertEquals(0xFF1C1C1E, pageColour(reader));
        assertTrue(dayText != ContentManager.getInstance().getStyleConfig().getTextStyle().getTextColor());
        // The catalog drawer and the menu's bars take their background from skin attributes.
        assertEquals(0xFF323232, ((ColorDrawable) reader.findViewById(R.id.fl_menu_rootlayout).getBackground()).getColor());
        // menu() taps the menu open if needed, so its bars exist before their backgrounds are
        // read.
        FragmentMenuBinding menu = ReaderMenuTest.menu(reader).menuBinding;
        assertEquals(0xFF323232, ((ColorDrawable) menu.topMenuLayout.getBackground()).getColor());
        assertEquals(0xFF323232, ((ColorDrawable) menu.bottomMenuLayout.getBackground()).getColor());
    }

    /** The colour of the page's top left corner, outside the text. */
    private static int pageColour(ReaderActivity reader) {
        // A fresh bitmap the size of the view; createBitmap throws on a zero width or height, so
        // the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(reader.readerViewGroup.getWidth(), reader.readerViewGroup.getHeight(), Bitmap.Config.ARGB_8888);
        reader.readerViewGroup.draw(new Canvas(bitmap));
        // Pixel (2, 2) is close enough to the corner to stay clear of any glyph.
        return bitmap.getPixel(2, 2);
    }
}
