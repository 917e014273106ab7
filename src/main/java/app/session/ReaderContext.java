/*
 * Holds one book's reader session: the catalog entry, the page control, a ComponentRegistry made
 * with the object, and a CouponPresenter set from outside. Lifecycle methods forward to the
 * registry, and attach, bind and release also drive the presenter, so setPresenter must come
 * first. setEntry must come before getBookId and getSource, which read entry without a check.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.catalog.CatalogEntry;
import reader.page.PageControl;
import reader.page.PageLifecycle;
import app.reader.presenter2.ComponentRegistry;
import app.reader.presenter2.CouponPresenter;

public class ReaderContext {

    /**
     * 当前页面控制
     */
    public PageControl pageControl;

    /**
     * 组件注册中心
     */
    public ComponentRegistry registry = new ComponentRegistry();

    public CouponPresenter presenter;

    public CatalogEntry entry;

    public void setPageControl(PageControl pageControl) {
        this.pageControl = pageControl;
    }

    public String getBookId() {
        return entry.getBookId();
    }

    @Nullable
    public PageControl getPageControl() {
        return pageControl;
    }

    @NonNull
    public CatalogEntry getEntry() {
        // Returns null until setEntry has been called.
        return entry;
    }

    public String getSource() {
        return entry.getSource();
    }

    public void attach() {
        registry.initAll(this);
        // Registry components receive the context before the presenter attaches and adds its
        // listeners.
        presenter.attach(this);
    }

    public void release() {
        // The presenter detaches first because its detachView looks up PageView and ChapterView
        // here, and destroyAll would clear them.
        presenter.detachView();
        registry.destroyAll();
        pageControl = null;
    }

    public void onPause() {
        registry.pauseAll();
    }

    public void bind() {
        presenter.onPageChanged(this);
        registry.bindAll(this);
    }

    public void onResume() {
        registry.resumeAll();
    }

    public void onStart() {
        registry.startAll();
    }

    public void onStop() {
        registry.stopAll();
    }

    public void setEntry(CatalogEntry entry) {
        this.entry = entry;
    }

    public <T extends PageLifecycle> T getComponent(Class<T> clazz) {
        // Gives null for unregistered classes, and for every class after release empties the
        // registry.
        return registry != null ? registry.getComponent(clazz) : null;
    }

    public void setPresenter(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    public CouponPresenter getPresenter() {
        return presenter;
    }
}
