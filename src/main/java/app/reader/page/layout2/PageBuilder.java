/*
 * Builds the page before or after a base page. Each direction resolves a boundary position through
 * PagePositions and chapterSource, then asks the subclass for a reusable TextPage. Only if it gets
 * none does it construct a new BookPage, wired with the callbacks and providers held in the fields
 * plus the style read from ContentManager. The setters must be called before pages are created,
 * because a new page takes their values at that moment. Previous pages are anchored by their end
 * (mode 1) or by the start of a Line (mode 2); next pages are anchored by their start (mode 0).
 */
package app.reader.page.layout2;

import android.content.Context;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;
import com.selbevia.refactor.midureader.ui.page.book.BookPage;

import app.reader.layout.PageResolver;
import app.reader.page.layout.PageFactory;
import app.reader.page.layout.PageItem;
import app.reader.page.layout.WordPositionFinder;
import app.reader.page.source.PageSource;
import app.reader.paragraph.DrawCallback;
import app.reader.util.PagePositions;
import app.render.ContentManager;
import app.ui.node.ClickHandler;
import app.ui.node.NodeFactory;
import app.ui.node.NodeListener;

public abstract class PageBuilder extends PageFactory {
    /**
     * The same Context passed to super, kept here for constructing BookPage instances.
     */
    public Context context2;
    public PageSource pageSource;
    public DrawCallback drawCallback;
    public ClickHandler clickHandler;
    public NodeListener visibleListener;
    public NodeFactory elementInfoProvider;

    public PageResolver chapterSource;
    public WordPositionFinder pageBounds;

    public PageBuilder(Context context, PageResolver chapterSource, WordPositionFinder pageBounds) {
        super(context);
        this.context2 = context;
        this.pageBounds = pageBounds;
        this.chapterSource = chapterSource;
    }

    public PageBuilder setElementInfoProvider(NodeFactory elementInfoProvider) {
        this.elementInfoProvider = elementInfoProvider;
        return this;
    }

    @Override
    public final PageItem createPrevPage(PageItem base, int pageType) {

        // The base must be a TextPage; any other PageItem fails this cast.
        TextPage basePage = (TextPage) base;
        TextWordPosition prev = PagePositions.resolveEndPosition(basePage, chapterSource);
        // Null means nothing precedes the base page, so there is no previous page.
        if (prev == null) {
            return null;
        }
        TextPage targetPage = obtainPage(base, pageType);
        // A reused page spans from the base's start position to the resolved position.
        if (targetPage != null) {
            targetPage.setStart(basePage.getStartPosition());
            targetPage.setEnd(prev);
            return targetPage;
        }

        // When prev is a text end, the new page is anchored at the start of prev's Line in mode 2;
        // otherwise prev becomes its end in mode 1.
        boolean textEnd = prev.isTextEnd();
        BookPage prevPage = new BookPage(context2);
        prevPage.setStyleProvider(elementInfoProvider);
        prevPage.setPageMapper(pageSource);
        prevPage.setSelectionListener(drawCallback);
        prevPage.setClickHandler(clickHandler);
        prevPage.setNodeListener(visibleListener);
        // Range style and line spacing are read from the shared ContentManager config at the
        // moment the page is built.
        prevPage.setRangeStyle(ContentManager.getInstance().getStyleConfig().getRangeStyle());
        prevPage.setLineSpacing(ContentManager.getInstance().getStyleConfig().getMaxLines());

        if (!textEnd) {
            prevPage.setEnd(prev);
            prevPage.setPageMode(1);

        } else {
            prevPage.setStart(TextWordPosition.startOf(prev.getTextContent()));
            prevPage.setPageMode(2);
        }

        return prevPage;
    }

    @Override
    public final PageItem createNextPage(PageItem base, int pageType) {

        TextWordPosition next;
        if (base == null) {
            // A null base means the first page: its start comes from pageBounds, or else from the
            // start of the first Line that chapterSource returns.
            next = PagePositions.resolveFirstPosition(chapterSource, pageBounds);
        } else {
            TextPage textPage = (TextPage) base;
            // The start is one word after the base's end, or the start of the next Line when that
            // end is empty or a text end; it is null when no Line follows.
            next = PagePositions.resolveStartPosition(textPage, chapterSource);
            TextPage targetPage;
            // Even with no next position, a reused page is given an empty range at the base's
            // end.
            if (next == null) {
                targetPage = obtainReusedPage(base, pageType);
                if (targetPage != null) {
                    targetPage.setStart(textPage.getEndPosition());
                    targetPage.setEnd(textPage.getEndPosition());
                    return targetPage;
                }
            } else {
                targetPage = obtainReusedPage(base, pageType);
                if (targetPage != null) {
                    targetPage.setStart(next);
                    targetPage.setEnd(textPage.getEndPosition());
                    return targetPage;
                }
            }

        }
        // Reached when no reused page was returned. With no next position there is no page to
        // build.
        if (next == null) return null;

        BookPage nextPage = new BookPage(context2);
        nextPage.setStyleProvider(elementInfoProvider);
        nextPage.setPageMapper(pageSource);
        nextPage.setSelectionListener(drawCallback);
        nextPage.setClickHandler(clickHandler);
        nextPage.setNodeListener(visibleListener);
        nextPage.setStart(next);
        nextPage.setRangeStyle(ContentManager.getInstance().getStyleConfig().getRangeStyle());
        nextPage.setLineSpacing(ContentManager.getInstance().getStyleConfig().getMaxLines());
        // Next pages are anchored by their start (mode 0).
        nextPage.setPageMode(0);

        // Only the first page gets an explicit range, from the nearest and end positions that
        // pageBounds finds for its Line.
        if (base == null && pageBounds != null) {
            nextPage.setRange(pageBounds.findNearest(next.getTextContent()), pageBounds.findEnd(next.getTextContent()));
        }

        return nextPage;
    }

    //返回值有可能为空
    public final TextPage obtainPage(PageItem base, int type) {
        return findReusablePage(base, type);
    }

    public final TextPage obtainReusedPage(PageItem base, int type) {
        return createReusablePage(base, type);
    }

    /**
     * Supplies a page for createPrevPage to reuse; returning null makes it build a new BookPage.
     */
    public abstract TextPage findReusablePage(PageItem base, int type);

    /**
     * Plays the same role for createNextPage, which calls it whether or not a next position
     * exists.
     */
    public abstract TextPage createReusablePage(PageItem base, int type);


    public PageBuilder setExtraElementProvider(PageSource pageSource) {
        this.pageSource = pageSource;
        return this;
    }

    public PageBuilder setDrawCallback(DrawCallback drawCallback) {
        this.drawCallback = drawCallback;
        return this;
    }

    public PageBuilder setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        return this;
    }

    public PageBuilder setVisibleListener(NodeListener visibleListener) {
        this.visibleListener = visibleListener;
        return this;
    }

    public PageResolver getChapterSource() {
        return chapterSource;
    }

    public WordPositionFinder getPageBounds() {
        return pageBounds;
    }
}
