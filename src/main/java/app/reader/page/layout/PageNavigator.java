/*
 * Tracks the current page, stacks of pages before and after it, and builds missing neighbours on
 * demand through a PageFactory. peekNext and peekPrevious return the top of the matching deque, or
 * have a PageQueue fed by an inner provider build a page and push it. moveNext and movePrev then
 * push the current page onto the opposite deque and pop the new one. The moving flags tie a move
 * to the following peek so that a running builder is kept. pending marks a peeked page that has
 * not yet been moved to or released by markReady.
 */
package app.reader.page.layout;

import app.reader.layout.PageQueue;

import java.util.Deque;
import java.util.LinkedList;

public abstract class PageNavigator {

    public PageFactory factory;
    public PageItem current;
    /**
     * Pages are pushed and taken at the last end; the first end holds the oldest page.
     */
    public final Deque<PageItem> previousPages = (new LinkedList());
    public final Deque<PageItem> nextPages = (new LinkedList());
    /**
     * Index of the current page; the page first reached from a null current is number 0.
     */
    public int index;
    public boolean movingNext = false;
    public boolean movingPrev = false;
    public boolean pending = false;
    public PageQueue<PageItem> nextCache;
    public PageQueue<PageItem> prevCache;

    public PageNavigator(PageFactory factory) {
        this.factory = factory;
    }

    /**
     * The index is left as it was; moveNext resets it to 0 once current is null.
     */
    public void reset() {
        this.current = null;
        this.previousPages.clear();
        this.nextPages.clear();
        clearNextCache();
        clearPrevCache();
    }

    public PageItem getCurrent() {
        return this.current;
    }

    public boolean isPending() {
        return this.pending;
    }

    /**
     * With no current page, the index restarts at 0. The deque holds at least the page just
     * offered, so pollFirst always runs and drops the oldest entry, and previousPages keeps the
     * size it had before the move. The new current is the last page in nextPages, or null when
     * none was peeked.
     */
    public void moveNext() {
        this.movingNext = true;
        if (this.current != null) {
            previousPages.offerLast(current);
            if (previousPages.size() > 0) {
                previousPages.pollFirst();
            }

            ++this.index;
        } else {
            this.index = 0;
        }

        this.current = this.nextPages.pollLast();
        this.pending = false;

    }

    public void movePrev() {
        this.movingPrev = true;
        // As in moveNext, offering and then polling the first entry keeps nextPages at its former
        // size.
        this.nextPages.offerLast(current);
        if (nextPages.size() > 0) {
            nextPages.pollFirst();
        }
        --this.index;
        this.current = previousPages.pollLast();
        this.pending = false;
    }

    public PageItem peekNext() {
        PageItem next = null;

        // A page already queued on the next side is returned without building a new one.
        if (!this.nextPages.isEmpty()) {
            next = this.nextPages.peekLast();
        }

        // A built page is queued so moveNext can take it. pending stays true until a move or
        // markReady; no page leaves it as it was.
        if (next == null) {
            next = this.createNextCache(this.current);

            if (next != null) {
                this.nextPages.offerLast(next);
            }
        }

        this.movingNext = false;
        if (next != null) this.pending = true;
        return next;
    }

    /**
     * Mirror of peekNext for the previous side; a built page goes onto previousPages.
     */
    public PageItem peekPrevious() {
        PageItem prev = null;
        if (!this.previousPages.isEmpty()) {
            prev = this.previousPages.peekLast();
        }

        if (prev == null) {
            prev = this.createPrevCache(this.current);
            if (prev != null) {
                this.previousPages.offerLast(prev);
            }
        }

        this.movingPrev = false;
        if (prev != null) this.pending = true;
        return prev;
    }

    public final PageItem createNextCache(PageItem current) {
        clearPrevCache();
        // The cache survives only while movingNext is set, that is, between moveNext and the next
        // peek, and while its builder runs or holds a page.
        if (!movingNext || nextCache != null && !nextCache.running.get() && nextCache.pageQueue.isEmpty())
            clearNextCache();

        if (null == nextCache) {
            // nextCache is fed by NextPageProvider, which calls factory.nextPage and counts the
            // index up from here.
            int index = current == null ? 0 : this.index + 1;
            nextCache = new PageQueue<PageItem>(1, new NextPageProvider(current, index));
        }
        PageItem item = nextCache.nextPage();
        if (null == item) {
            clearNextCache();
        }
        return item;
    }

    public final void clearPrevCache() {
        if (null != prevCache) {
            prevCache.stop();
            prevCache = null;
        }
    }

    public final void clearNextCache() {
        if (null != nextCache) {
            nextCache.stop();
            nextCache = null;
        }
    }

    /**
     * Unlike reset, this keeps current and the index; only the neighbour pages and both builders
     * are dropped.
     */
    public void releaseAll() {
        clearPrevCache();
        clearNextCache();
        if (null != nextPages) {
            nextPages.clear();
        }
        if (null != previousPages) {
            previousPages.clear();
        }
    }

    /**
     * Clears pending without moving, once a peeked page has been handled.
     */
    public void markReady() {
        pending = false;
    }

    /**
     * Called for every page a provider builds, with the page just made.
     */
    public abstract void onPageCreated(PageItem item);

    public class NextPageProvider implements PageQueue.Provider<PageItem> {
        public PageItem current;
        public int index;

        public NextPageProvider(PageItem current, int index) {
            this.current = current;
            this.index = index;
        }

        @Override
        public int getCode() {
            // The code is the factory's context id: the context's hash code, or -1 when there is
            // no context.
            return getFactory(PageNavigator.this).getContextId();
        }

        @Override
        public PageItem provide() {
            // A built page advances the provider: index goes up by one and the new page becomes
            // the base for the next call, so successive calls walk forward. Example: a navigator
            // at index 4 starts the provider at 5, and after page 5 is built it holds index 6 with
            // page 5 as current. A null page leaves both unchanged.
            PageItem item = getFactory(PageNavigator.this).nextPage(current, index);
            if (null != item) {
                ++index;
                current = item;
                onPageCreated(current);
            }
            return item;
        }
    }

    /**
     * Uses the same survival rule as createNextCache, keyed to movingPrev; building backwards
     * first stops the next-page builder.
     */
    public final PageItem createPrevCache(PageItem current) {
        clearNextCache();
        if (!movingPrev || prevCache != null && !prevCache.running.get() && prevCache.pageQueue.isEmpty()) {
            clearPrevCache();
        }
        if (null == prevCache) {
            // prevCache starts one below the current index and PrevPageProvider counts down.
            int index = this.index - 1;
            prevCache = new PageQueue<PageItem>(1, new PrevPageProvider(current, index));
        }
        PageItem item = prevCache.nextPage();
        if (null == item) {
            clearPrevCache();
        }
        return item;
    }

    public class PrevPageProvider implements PageQueue.Provider<PageItem> {
        public PageItem current;
        public int index;

        public PrevPageProvider(PageItem current, int index) {
            this.current = current;
            this.index = index;
        }

        @Override
        public int getCode() {
            return getFactory(PageNavigator.this).getContextId();
        }

        @Override
        public PageItem provide() {
            // Counts down instead: from navigator index 4 the provider starts at 3, then 2, and
            // each built page becomes the new base.
            PageItem item = getFactory(PageNavigator.this).prevPage(current, index);
            if (null != item) {
                --index;
                current = item;
                onPageCreated(current);
            }
            return item;
        }
    }

    /**
     * Static accessor the inner providers use to reach the navigator's factory.
     */
    public static PageFactory getFactory(PageNavigator navigator) {
        return navigator.factory;
    }
}
