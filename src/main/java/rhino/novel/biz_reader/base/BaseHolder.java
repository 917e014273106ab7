/*
 * Base for reader view holders: it wraps a BaseView, keeps the reader session context, and relays
 * the host lifecycle to overridable hooks. The constructor registers an anonymous
 * LifecycleObserverImpl on getLifecycle() and only then calls createPresenter. androidx replays
 * the events up to the current state when an observer is added, so hooks such as onCreated can run
 * inside this constructor, before subclass fields are initialized. loadData is the fixed entry
 * point that runs the onLoadData hook.
 */
package rhino.novel.biz_reader.base;

import androidx.annotation.CallSuper;

import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.mvp.view.BaseViewWrapper;

import app.mvp.presenter.BasePresenter;

import app.session.ReaderContext;

import rhino.novel.biz_reader.ui.ReaderActivity;

public abstract class BaseHolder<T extends BasePresenter> extends BaseViewWrapper {
    public ReaderContext readerContext;
    public LifecycleObserverImpl observer;

    public BaseHolder(ReaderContext readerContext, BaseView baseView) {
        super(baseView);
        this.readerContext = readerContext;
        ((ReaderActivity) baseView.getHostContext()).getDecorViewHelper();
        registerObserver();
        createPresenter();
    }

    /**
     * 注册生命周期回调
     */
    public final void registerObserver() {
        // onDestroy clears the field before calling onDestroyed, so the removal there is skipped;
        // LifecycleObserverImpl has already removed itself by then.
        observer = new LifecycleObserverImpl(getLifecycle()) {
            @Override
            public void onDestroy() {
                super.onDestroy();
                observer = null;
                onDestroyed();
            }

            @Override
            public void onCreate() {
                super.onCreate();
                onCreated();
            }

            @Override
            public void onResume() {
                super.onResume();
                onResumed();
            }

            @Override
            public void onPause() {
                super.onPause();
                onPaused();
            }

            @Override
            public void onStart() {
                super.onStart();
                onStarted();
            }

            @Override
            public void onStop() {
                super.onStop();
                onStopped();
            }
        };

        // Adding the observer can dispatch ON_CREATE, ON_START and ON_RESUME at once if the
        // lifecycle is already past them.
        getLifecycle().addObserver(observer);
    }

    public T createPresenter() {
        return null;
    }

    public void onCreated() {
    }

    /**
     * Subclasses must call super; an early call detaches the observer, and no later lifecycle
     * hooks fire.
     */
    @CallSuper
    public void onDestroyed() {
        if (observer != null) {
            getLifecycle().removeObserver(observer);
            observer = null;
        }
    }

    public void onResumed() {

    }

    public void onPaused() {

    }

    public void onStarted() {

    }

    public void onStopped() {

    }

    public void onInitView() {

    }

    public void onLoadData() {

    }

    /**
     * Final, so callers always go through here while subclasses override only onLoadData.
     */
    public final void loadData() {
        onLoadData();
    }
}
