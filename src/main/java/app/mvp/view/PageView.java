/*
 * Reader page view whose content comes from a ViewFactory created lazily by the subclass. The
 * first createContentView asks for a factory and returns its cached view, falling back to the
 * parent's content view when none is given. Pause and resume are forwarded to the factory's hooks,
 * and attaching binds the content holder to the presenter. Every pause also asks the presenter to
 * postLoad.
 */
package app.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import app.reader.advert.BaseAdPresenter;
import reader.page.ReaderPageView2;

public abstract class PageView<R extends BaseAdPresenter> extends ReaderPageView2<R> {
    public ViewFactory<R> viewFactory;
    public PageView(R mPresenter, Context context, LayoutInflater layoutInflater) {
        super(mPresenter, context, layoutInflater);

    }


    @Override
    public View createContentView(Context context, ViewGroup container, int width, int height) {
        // If createViewFactory returned null, the next createContentView asks again.
        if(viewFactory == null){
            viewFactory = createViewFactory();
        }
        if(viewFactory != null){
            return viewFactory.getOrCreateView(context, inflater, container);
        }
        return super.createContentView(context, container, width, height);
    }

   public abstract ViewFactory<R> createViewFactory();
    public ViewFactory<R> getViewFactory() {
        return viewFactory;
    }

    @Override
    @CallSuper
    public void onDestroy(){
        super.onDestroy();
    }


    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        // The factory stays null until createContentView has produced one, so an earlier pause
        // skips it.
        if(getViewFactory() != null){
            getViewFactory().pauseView();
        }
        // Runs whether or not a factory exists.
        presenter.postLoad();
    }


    @Override
    public void onResume() {
        super.onResume();
        if(getViewFactory() != null){
            getViewFactory().resumeView();
        }
    }



    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Binding happens on every attach, with the same cached view the factory returned.
        if(getViewFactory() != null){
            getViewFactory().bind(contentHolder, presenter);
        }
    }
}
