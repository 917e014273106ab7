/*
 * Keeps a lazily created list of book cache listeners and passes cache state changes on to them.
 * The lifecycle callbacks either forward to the LifecycleKt helpers or do nothing.
 */
package app.reader.presenter3;

import java.util.ArrayList;

import reader.page.LifecycleKt;
import reader.view.BookCacheView;

import app.session.ReaderContext;

public class SpeechPresenter implements BookCacheView {
    public ArrayList<BookCacheListener> listeners;

    /* ================= Lifecycle ================= */

    @Override
    public void onAttach(ReaderContext c) {
        LifecycleKt.initLifecycleWith(this,c);
    }

    @Override
    public void onDetach(ReaderContext c) {
    }

    @Override
    public void onDestroy() {

    }
    /* ================= 监听器 ================= */

    @Override
    public void addListener(BookCacheListener l) {
        // The list is created on first add, and the contains check stops duplicates.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    @Override
    public void removeListener(BookCacheListener l) {
        if (listeners != null) {
            listeners.remove(l);
        }
    }

    @Override
    public void setBookCached(String bookId, boolean cached) {
        // Nothing to tell while no listener was ever added.
        if (listeners == null) {
            return;
        }
        // A true flag calls onBookDeleted on each listener in insertion order; false calls
        // onBookDownloaded. Listeners must not add or remove listeners inside these callbacks,
        // since the for-each iterator would then throw ConcurrentModificationException.
        if (cached) {
            for (final BookCacheListener listener : listeners) {
                listener.onBookDeleted(bookId);
            }
        } else {
            for (final BookCacheListener listener : listeners) {
                listener.onBookDownloaded(bookId);
            }
        }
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
