/*
 * Turns rendered pages into PageListener callbacks and keeps two counters. One counts book pages
 * entered; the other counts chapter selections, seen through a listener that onDetach registers on
 * the ChapterView component and onDestroy removes. renderPage moves the text selection start to a
 * text page's start, then runs enter or leave handling. Both paths first call notifyPageEvent,
 * which sends settled, changed and selected events for book pages. They then send a book event on
 * enter, or a chapter event on leave, keyed by the start position's text content key. onDetach
 * must run before renderPage or onDestroy, since both use the context it stores.
 */
package app.reader.presenter3;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;
import com.selbevia.refactor.midureader.ui.page.book.BookPage;

import app.reader.util2.TextPositionUtils;
import app.session.ReaderContext;
import app.reader.page.layout.PageItem;
import app.reader.page.layout2.TextPage;

import java.util.ArrayList;
import java.util.List;

import reader.page.LifecycleKt;
import reader.view.ChapterView;
import reader.view.PageView;
import reader.view.TextSelectionView;

/**
 * 页面事件派发器：统计翻页与章节切换次数，
 * 订阅{@link ChapterView}，并通知 {@link PageView.PageListener}
 */
public class PageEventDispatcher implements PageView {
    /**
     * The callback notifyListeners applies to each registered listener.
     */
    public interface ListenerAction {
        void perform(PageListener listener);
    }

    public ReaderContext readerContext;
    public List<PageListener> listeners;
    /**
     * Both counters are reset to 0 in onDetach.
     */
    public int bookPageCount;
    public int chapterChangeCount;
    public ChapterView.ChapterSelectListener chapterListener;

    @Override
    public void addListener(PageListener listener) {
        // The list is created on first add, and the contains check stops a listener being added
        // twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PageListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onDestroy() {
        if (listeners != null) {
            listeners.clear();
        }
        // This relies on onDetach having stored the context and the listener it registered.
        readerContext.getComponent(ChapterView.class).removeListener(chapterListener);
    }

    public final void incrementPageCount() {
        bookPageCount++;
    }

    public final void incrementChapterCount() {
        chapterChangeCount++;
    }

    @Override
    public void onDetach(ReaderContext c) {
        this.chapterChangeCount = 0;
        bookPageCount = 0;
        readerContext = c;
        // Every chapter selection adds one, whatever its arguments.
        chapterListener = (bookId, index, chapter, anim) -> incrementChapterCount();
        readerContext.getComponent(ChapterView.class).addListener(chapterListener);
    }

    @Override
    public void renderPage(PageItem item, boolean isNext) {
        if (item instanceof TextPage) {
            final TextWordPosition change = ((TextPage) item).getStartPosition();
            // The selection start follows the start position of every rendered text page, before any
            // listener is told.
            readerContext.getComponent(TextSelectionView.class).setStartPosition(change);
        }
        // true means the page is entered and false means it is left.
        if (isNext) {
            notifyPageEnter(item);
        } else {
            notifyPageLeave(item);
        }
    }

    public final void notifyPageLeave(PageItem item) {
        // Page events go out before the chapter event for the same page.
        notifyPageEvent(item, false);
        if (item instanceof TextPage) {
            final TextWordPosition position = ((TextPage) item).getStartPosition();
            // A missing or empty start position sends no chapter event.
            if (position == null || position.isEmpty()) {
                return;
            }

            // A leave sends onChapterChanged, while an enter sends onBookChanged; both pass the
            // same text content key.
            notifyListeners(l -> l.onChapterChanged(position.getTextContent().getKey()));

        }
    }

    public final void notifyPageEnter(PageItem item) {

        if (item instanceof BookPage) {
            // Only book pages count, and only on enter, so leaving a page never changes
            // bookPageCount.
            incrementPageCount();
        }

        notifyPageEvent(item, true);

        if (item instanceof TextPage) {
            final TextWordPosition position = ((TextPage) item).getStartPosition();
            if (position == null || position.isEmpty()) {
                return;
            }

            notifyListeners(l -> l.onBookChanged(position.getTextContent().getKey()));
        }
    }

    public final void notifyPageEvent(PageItem item, boolean enter) {
        final boolean isBookPage = item instanceof BookPage;
        if (isBookPage) {
            final BookPage page = (BookPage) item;
            final TextWordPosition position = page.getEndPosition();
            if (position == null || position.isEmpty()) {
                // A missing or empty end position returns early, which also skips the changed and
                // selected events below.
                return;
            }
            if(position.isTextEnd()){
                // Only a page whose end reaches the text end sends onPageSettled. It passes the
                // chapter change count, not a page number.
                notifyListeners(l -> l.onPageSettled(chapterChangeCount, enter));
            }
        }

        if (isBookPage && TextPositionUtils.isPageSelectionValid(item)) {
            // onPageChanged also needs TextPositionUtils to accept the page's selection.
            notifyListeners(l -> l.onPageChanged(chapterChangeCount, enter));
        }

        // 书页翻页时，无论是否有选择，均响应该事件
        if (isBookPage) {
            // Listeners get the running count of book pages entered.
            notifyListeners(l -> l.onPageSelected(bookPageCount));
        }
    }

    // 倒序通知，监听器可在回调中移除自身
    public final void notifyListeners(ListenerAction action) {
        if (listeners == null) {
            return;
        }
        // A listener added during a callback lands at the end of the list and is not reached in
        // this pass.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            PageListener listener = listeners.get(i);
            action.perform(listener);
        }
    }

    @Override
    public void onAttach(ReaderContext c) {
        LifecycleKt.initLifecycleWith(this,c);
    }

    @Override
    public void onPause() {
        LifecycleKt.initLifecycle(this);
    }

    @Override
    public void onResume() {
        LifecycleKt.startLifecycle(this);
    }

    @Override
    public void onStart() {
        LifecycleKt.stopLifecycle(this);
    }

    @Override
    public void onStop() {
        LifecycleKt.destroyLifecycle(this);
    }
}
