/*
 * Tests the reader against the stub server's books. The tests cover opening on the first chapter,
 * turning a page in each animation style, laying out a chapter without losing words, crossing into
 * the next chapter, resuming a saved position, and showing an error when chapter text cannot be
 * fetched. The static helpers are shared with the other reader tests. open builds the activity for
 * a book id, tap and drag send synthetic touches, and turn and chapterPages move forward and
 * return page texts. pageText, topText and words reduce page content to whitespace-normalised
 * strings. Waits go through settle with a condition on the shown text.
 */
package rhino.novel.biz_reader;

import static novel.rhino.Screens.lastToast;
import static novel.rhino.Screens.nextScreen;
import static novel.rhino.Screens.settle;
import static novel.rhino.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selbevia.refactor.midureader.ReaderViewGroup;
import com.selbevia.refactor.midureader.ui.page.TextWordPosition;
import com.selbevia.refactor.midureader.view.IReaderView.AnimationStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.reader.flip.cache.ReaderThreads;
import app.reader.presenter3.ReadProgressRecorder;
import app.reader.presenter3.ReaderSettings;
import novel.rhino.AppTestRunner;
import rhino.novel.biz_reader.ui.ReaderActivity;

/** The reader opens a server book, lays out and turns its pages and keeps the position. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {


    @Before
    public void setUp() {
        // A few lines a page, so a chapter takes several pages.
        ReaderSettings.getInstance().setDefaultFontSize(32);
        // Page-building threads of earlier tests were stopped with their test.
        ReaderThreads.threadsById.clear();
    }

    @Test
    public void opensAServerBookOnItsFirstChapter() {
        ReaderActivity reader = open("fb2001").get();
        // waitForPage is called twice: the first result becomes the assertion's message and the
        // second is the one checked.
        assertTrue(waitForPage(reader), waitForPage(reader).startsWith(chapterStart("fb2001", 0)));
    }

    @Test
    public void aPageTurnMovesToTheNextPageInEveryMode() {
        ReaderActivity reader = open("rb1001").get();
        // The words of chapters 0 and 1 together, so a turn that crosses into chapter 1 can still
        // be placed in order.
        List<String> chapter = words(chapterText("rb1001", 0) + " " + chapterText("rb1001", 1));
        for (AnimationStyle style : new AnimationStyle[]{AnimationStyle.CoverHorizontal,
                AnimationStyle.SlidePager, AnimationStyle.Simulation}) {
            // Each style starts from the page the previous style left, so the three turns advance
            // through the text.
            reader.readerViewGroup.setAnimationStyle(style);
            String page = waitForPage(reader);
            String next = turn(reader, page);
            // Passes when the next page's first word occurs anywhere after the first occurrence of
            // this page's last word.
            assertTrue(style + ": " + page + " / " + next,
                    chapter.lastIndexOf(firstWord(next)) > chapter.indexOf(lastWord(page)));
        }
        // Scroll mode has no discrete pages, so progress is read from the first visible word
        // instead of pageText.
        reader.readerViewGroup.setAnimationStyle(AnimationStyle.ScrollVertical);
        // The scroll view settles on its position before the drag.
        settle(() -> !topText(reader).isEmpty() && stillAfter(reader, topText(reader)));
        String top = topText(reader);
        // A negative dy drags upward by half the view's height, which scrolls the text forward.
        drag(reader.readerViewGroup, -reader.readerViewGroup.getHeight() / 2f);
        settle(() -> !topText(reader).equals(top));
        assertTrue(top + " / " + topText(reader), chapter.lastIndexOf(firstWord(topText(reader))) > chapter.indexOf(firstWord(top)));
    }

    @Test
    public void theMiddleThirdOpensTheMenu() {
        ReaderActivity reader = open("fb2001").get();
        String page = waitForPage(reader);
        // A fraction of 0.5 of the width lands in the middle third.
        tap(reader.readerViewGroup, 0.5f);
        settle(() -> reader.getSupportFragmentManager().findFragmentById(R.id.fragment_read_menu) != null);
        assertTrue(reader.getSupportFragmentManager().findFragmentById(R.id.fragment_read_menu).isVisible());
        // Opening the menu must not turn the page.
        assertEquals(page, pageText(reader));
    }

    @Test
    public void paginationKeepsEveryWordOfAChapterOnce() {
        ReaderActivity reader = open("mb3001").get();
        List<String> pages = chapterPages(reader, "mb3001");
        assertTrue(pages.size() > 1);
        // Comparing word lists of the joined pages catches any word dropped or repeated at a page
        // break, whatever the line wrapping.
        assertEquals(words(chapterText("mb3001", 0)), words(String.join(" ", pages)));
    }

    @Test
    public void crossingTheChapterEndShowsChapterTwo() {
        ReaderActivity reader = open("mb3002").get();
        // Called only for its turns: it stops on the first page that starts chapter 1, which then
        // stays current.
        chapterPages(reader, "mb3002");
        assertTrue(pageText(reader), pageText(reader).startsWith(chapterStart("mb3002", 1)));
    }

    @Test
    public void reopeningResumesAtTheSavedChapter() {
        ActivityController<ReaderActivity> first = open("rb1002");
        chapterPages(first.get(), "rb1002");
        // The server's last-read chapter changes only after the reader reports it, so the test
        // waits for it.
        settle(() -> AppTestRunner.server.store().lastChapterRead("rb1002") == 1);
        assertEquals(1, AppTestRunner.server.store().lastChapterRead("rb1002"));
        first.pause().stop().destroy();

        ReaderActivity again = open("rb1002").get();
        assertTrue(waitForPage(again), waitForPage(again).startsWith(chapterStart("rb1002", 1)));
    }

    /** A position saved at a paragraph's start reopens on that paragraph's first word. */
    @Test
    public void reopeningAtAParagraphStartStandsOnIt() {
        ActivityController<ReaderActivity> first = open("rb1001");
        waitForPage(first.get());
        // Paragraph index 2 is the third paragraph, and element 0 is its first word; the text
        // content comes from the open reader, so the offset below is computed against the same
        // text.
        TextWordPosition third = new TextWordPosition().setParagraphIndex(2).setElementIndex(0)
                .setTextContent(first.get().readerViewGroup.getFirstVisibleElementPosition().getTextContent());
        first.pause().stop().destroy();
        // Only the character offset of that paragraph start is saved; the reopened reader must
        // turn it back into paragraph 2, element 0.
        ReadProgressRecorder.saveLocalRecord("rb1001", "", "", 0, third.getCharOffset());

        ReaderActivity again = open("rb1001").get();
        waitForPage(again);
        // Positions are compared through their toString forms.
        assertEquals(third.toString(), again.readerViewGroup.getFirstVisibleElementPosition().toString());
    }

    /** On an empty shelf the error text leads to the store. */
    @Test
    public void aChapterWhoseTextCannotBeFetchedShowsTheErrorText() {
        // The stub server answers the chapter content endpoint with status 500.
        AppTestRunner.server.store().failNext("/v1/book/chapter/content", 500, "down", 100);
        try {
            ReaderActivity reader = open("fb2002").get();
            settle(() -> reader.getString(R.string.book_content_error).equals(lastToast()));
            assertEquals(reader.getString(R.string.book_content_error), lastToast());
            // -1 is only the default for a missing extra; the store tab is expected to be position
            // 0.
            assertEquals(0, nextScreen("novel.rhino.MainActivity").getIntExtra("pos", -1));
        } finally {
            // Runs even when an assertion fails, so later tests do not start with the failure set
            // above.
            AppTestRunner.server.store().failNext("/v1/book/chapter/content", 0, "", 0);
        }
    }

    static ActivityController<ReaderActivity> open(String bookId) {
        // The bookId extra picks the stub server's book; setup takes the activity through create,
        // start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("bookId", bookId);
        return Robolectric.buildActivity(ReaderActivity.class, intent).setup();
    }

    /** Turns pages, a tap each, until chapter 2 shows and returns the texts of chapter 1's pages. */
    static List<String> chapterPages(ReaderActivity reader, String book) {
        List<String> pages = new ArrayList<>();
        String page = waitForPage(reader);
        // The cap of 20 pages stops the loop if chapter 1 never appears; the page that starts
        // chapter 1 is not added to the list.
        while (!page.startsWith(chapterStart(book, 1)) && pages.size() < 20) {
            pages.add(page);
            page = turn(reader, page);
        }
        return pages;
    }

    /**
     * Taps the right third once and waits for the text page it turns to; the tap must turn. An
     * insert ad's page (no text, the ad's views) is a page of its own: one more tap turns past it.
     */
    static String turn(ReaderActivity reader, String page) {
        tap(reader.readerViewGroup, 0.9f);
        // Waits for any change of text first, and that change may be an insert ad's empty page.
        settle(() -> !pageText(reader).equals(page));
        // An empty page text while texts still finds strings under the view group is treated as an
        // ad page, so one more tap is needed to reach text.
        if (pageText(reader).isEmpty() && !texts(reader.readerViewGroup).isEmpty()) {
            tap(reader.readerViewGroup, 0.9f);
        }
        // waitForPage needs non-empty text that differs from the original page, so it also waits
        // past an ad page.
        String next = waitForPage(reader, page);
        assertNotEquals("the tap turned no page", page, next);
        return next;
    }

    static String chapterText(String book, int chapter) {
        return AppTestRunner.server.store().book(book).chapterText(chapter);
    }

    /** The chapter's title and first words. */
    static String chapterStart(String book, int chapter) {
        // The first 8 words; a chapter with fewer words makes subList throw.
        return String.join(" ", words(chapterText(book, chapter)).subList(0, 8));
    }

    static List<String> words(String text) {
        // Trimming first keeps split from producing an empty leading element; a blank text still
        // gives a one-element list holding the empty string.
        return Arrays.asList(text.trim().split("\\s+"));
    }

    static String firstWord(String text) {
        return words(text).get(0);
    }

    static String lastWord(String text) {
        return words(text).get(words(text).size() - 1);
    }

    static String pageText(ReaderActivity reader) {
        List<String> content = reader.readerViewGroup.getCurrentPageContent();
        // Re-splitting and joining with single spaces flattens line breaks and runs of spaces, so
        // texts from different layouts compare equal; null content gives an empty string, which
        // the waits treat as no page yet.
        return content == null ? "" : String.join(" ", words(String.join(" ", content)));
    }

    /** The scroll view's text from its first visible word on. */
    static String topText(ReaderActivity reader) {
        TextWordPosition top = reader.readerViewGroup.getFirstVisibleElementPosition();
        // Reads 40 from the first visible position on; a missing or empty position gives an empty
        // string.
        return top == null || top.isEmpty() ? "" : reader.readerViewGroup.getText(top.getTextContent(), top, 40).trim();
    }

    /** Waits for the open chapter's page. */
    static String waitForPage(ReaderActivity reader) {
        return waitForPage(reader, "");
    }

    /** Waits until the page shows a text other than the given one. */
    static String waitForPage(ReaderActivity reader, String before) {
        // Both checks matter: empty text means no page is laid out yet, and text equal to before
        // means the old page still shows.
        settle(() -> !pageText(reader).isEmpty() && !pageText(reader).equals(before));
        return pageText(reader);
    }

    /** Whether the scroll view still shows the same top text a few frames later. */
    static boolean stillAfter(ReaderActivity reader, String top) {
        // The condition never holds; the call lets a few frames pass, so a scroll that is still
        // moving shows up as a changed top.
        settle(() -> false, 5);
        return top.equals(topText(reader));
    }

    static void tap(ReaderViewGroup view, float xFraction) {
        // xFraction picks the zone across the width: 0.5 hits the middle third and 0.9 the right
        // third. The tap lands halfway down.
        float x = view.getWidth() * xFraction;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after it goes down, well inside the platform's long-press
        // timeout, so it counts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The condition never holds; the call lets the tap's handling run before returning.
        settle(() -> false, 10);
    }

    static void drag(ReaderViewGroup view, float dy) {
        float x = view.getWidth() / 2f;
        // Starting at 0.8 of the height means a drag of half the height upward ends at 0.3, still
        // inside the view.
        float y = view.getHeight() * 0.8f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of one tenth of dy each, 100 ms apart, so with dy at minus half the height
            // the finger goes from 0.8h to 0.3h over one second.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The finger rests before it lifts, so the drag ends without a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        // Lifts at the final position 100 ms after the resting move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 2100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
