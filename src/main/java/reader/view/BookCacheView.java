/*
 * Page lifecycle component that records per book whether it is cached, and lets listeners register
 * for book deleted and book downloaded callbacks.
 */
package reader.view;

import reader.page.PageLifecycle;

public interface BookCacheView extends PageLifecycle {

    interface BookCacheListener {
        void onBookDeleted(String bookId);
        void onBookDownloaded(String bookId);
    }

    void addListener(BookCacheListener listener);

    void removeListener(BookCacheListener listener);

    void setBookCached(String bookId, boolean cached);
}
