/*
 * Maps each reader view interface to the one PageLifecycle object that serves it. The constructor
 * fills the map with eight fixed pairs. Each lifecycle method sends the same call to every stored
 * component through ForEachUtil.forEachValue. destroyAll then empties the map, after which
 * getComponent returns null for every class until something is registered again. Using a
 * ConcurrentHashMap allows lookups while another thread registers or clears.
 */
package app.reader.presenter2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import reader.page.PageLifecycle;
import app.reader.presenter3.BookDetailPresenter;
import app.reader.presenter3.BrightnessPresenter;
import app.reader.presenter3.ChapterListPresenter;
import app.reader.presenter3.PageEventDispatcher;
import app.reader.presenter3.ReadProgressRecorder;
import app.reader.presenter3.ReaderThemeProvider;
import app.reader.presenter3.ReadingTimeTracker;
import app.reader.presenter3.SpeechPresenter;
import reader.view.ActivityBound;
import reader.view.BookCacheView;
import reader.view.BookDetailView;
import reader.view.ChapterView;
import reader.view.PageReader;
import reader.view.PageView;
import reader.view.TextSelectionView;
import reader.view.ThemeView;
import app.session.ReaderContext;
import app.reader.util2.ForEachUtil;

public class ComponentRegistry {

    /**
     * The key is the interface callers look up, and the value is its implementation. Registering
     * the same key again replaces the earlier value. ConcurrentHashMap rejects null keys and null
     * values.
     */
    public Map<Class<? extends PageLifecycle>, PageLifecycle> components = new ConcurrentHashMap<>();

    public ComponentRegistry() {
        registerDefaults();
    }

    /**
     * Called from the constructor, so each registry starts with its own eight new component
     * instances.
     */
    public final void registerDefaults() {
        // BookDetailView
        register(BookDetailView.class, new BookDetailPresenter());

        // ChapterView
        register(ChapterView.class, new ChapterListPresenter());

        // TextSelectionView
        register(TextSelectionView.class, new ReadProgressRecorder());

        // PageView
        register(PageView.class, new PageEventDispatcher());

        // ThemeView
        register(ThemeView.class, new ReaderThemeProvider());

        // ActivityBound
        register(ActivityBound.class, new BrightnessPresenter());

        // BookCacheView
        register(BookCacheView.class, new SpeechPresenter());

        // PageReader
        register(PageReader.class, new ReadingTimeTracker());
    }

    public void pauseAll() {
        // The map keeps no registration order, so components should not rely on being called in
        // the order listed above.
        ForEachUtil.forEachValue(components, PageLifecycle::onPause);
    }

    public void resumeAll() {
        ForEachUtil.forEachValue(components, PageLifecycle::onResume);
    }

    public void startAll() {
        ForEachUtil.forEachValue(components, PageLifecycle::onStart);
    }

    public void stopAll() {
        ForEachUtil.forEachValue(components, PageLifecycle::onStop);
    }

    public void bindAll(ReaderContext context) {
        ForEachUtil.forEachValue(components, it -> it.onAttach(context));
    }

    public void initAll(ReaderContext context) {
        ForEachUtil.forEachValue(components, it -> it.onDetach(context));
    }

    public void destroyAll() {
        ForEachUtil.forEachValue(components, PageLifecycle::onDestroy);
        // Cleared after the onDestroy pass, so each component gets onDestroy and later lifecycle
        // calls reach none.
        components.clear();
    }

    public final <T extends PageLifecycle> void register(Class<? extends PageLifecycle> clazz, T t) {
        components.put(clazz, t);
    }

    public <T extends PageLifecycle> T getComponent(Class<T> clazz) {
        // The cast is unchecked, so a stored value that doesn't match its key fails only where the
        // caller uses it. An absent key gives null.
        return (T) components.get(clazz);
    }
}
