/*
 * Supplies pages to the chapter presenter by delegating to PageProvider.loadPage, passing true for
 * the next page and false for the previous one; page selection is ignored.
 */
package reader.listener;

import app.reader.chapter.ChapterPresenter.ChapterCallback;
import app.reader.page.layout.PageItem;
import app.reader.page.layout2.TextPage;
import reader.page2.PageProvider;

public class ReaderPageFactory implements ChapterCallback {

    /**
     * Final and set once; it serves both directions.
     */
    public final PageProvider pageProvider;

    public ReaderPageFactory(PageProvider pageProvider) {
        super();
        this.pageProvider = pageProvider;
    }

    @Override
    public TextPage createNextPage(PageItem pageView, int index) {
        return pageProvider.loadPage(pageView, index, true);
    }

    @Override
    public TextPage createPreviousPage(PageItem pageView, int index) {
        return pageProvider.loadPage(pageView, index, false);
    }

    @Override
    public void onPageSelected(PageItem newView) {
    }
}
