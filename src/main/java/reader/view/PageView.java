/*
 * Page lifecycle component that renders a PageItem, with or without force. Registered listeners
 * receive book, chapter and page index events.
 */
package reader.view;

import app.reader.page.layout.PageItem;

import reader.page.PageLifecycle;

public interface PageView extends PageLifecycle {

    void addListener(PageListener listener);

    void removeListener(PageListener listener);

    void renderPage(PageItem target, boolean force);

    interface PageListener {

        void onBookChanged(String bookId);

        void onChapterChanged(String chapterId);

        void onPageSelected(int pageIndex);

        /**
         * The saveCursor flag travels with page changed and page settled events, but not with page
         * selected events.
         */
        void onPageChanged(int pageIndex, boolean saveCursor);

        void onPageSettled(int pageIndex, boolean saveCursor);
    }
}
