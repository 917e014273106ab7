/*
 * Base presenter for a reader page. The constructor takes the host context from the view and
 * builds an inflater from it, initPage creates the page through createPage, and dispatchEvent
 * forwards a ReaderContext to that page. initPage must run before dispatchEvent, or the event is
 * dropped. detachView clears the view, after which getPageViewIfAttached returns null.
 */
package reader.page;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.session.ReaderContext;

/**
 * 用于
 * 1，创建 view
 * 2，创建 page 实例
 * 3，向 page 传入 readerContext
 */
public abstract class PagePresenter<V extends ReaderPageView2, P extends PageListener> {

    /**
     * Volatile so getPageViewIfAttached sees a detach made on another thread.
     */
    public volatile BaseView view;

    public LayoutInflater inflater;

    public P currentPage;

    public Context context;


    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }


    public P getPage() {
        return currentPage;
    }

    public abstract P createPage();

    public abstract V createPageView();


    /**
     * Empty hook that subclasses can override.
     */
    public void onVisibilityChanged(boolean visible) {

    }

    public void onPositionChanged(int position) {

    }

    public PagePresenter(BaseView view) {
        super();
        this.view = view;
        this.context = view.getHostContext();
        // The view must be non-null here, because its host context is read first.
        this.inflater = LayoutInflater.from(this.context);
    }


    @CallSuper
    public void initPage(ReaderContext readerContext) {
        // Overrides must call super; otherwise currentPage stays null and notifyPage does nothing.
        currentPage = createPage();
    }

    /**
     * view 已解除时返回 null
     */
    @AnyThread
    public final V getPageViewIfAttached() {
        // Calls createPageView on every call while attached.
        return view != null ? createPageView() : null;
    }


    public void dispatchEvent(ReaderContext readerContext) {
        notifyPage(readerContext);
    }


    public void notifyPage(ReaderContext readerContext) {
        if (currentPage != null) {
            currentPage.onReaderAttached(readerContext);
        }
    }

    public void detachView() {
        this.view = null;
    }


}
