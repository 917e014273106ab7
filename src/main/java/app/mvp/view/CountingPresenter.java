/*
 * Presenter that counts visibility changes: every call, whether showing or hiding, increments
 * loadCount after the parent has handled it.
 */
package app.mvp.view;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.reader.advert.BaseAdPresenter;

public abstract class CountingPresenter<S extends PageView, T extends BaseAdPresenter> extends ModelPresenter<S, T> {

    public CountingPresenter(BaseView pageObserver) {
        super(pageObserver);
    }

    /**
     * Starts at 0 and is never reset in this class.
     */
    public int loadCount = 0;

    @Override
    public void onVisibilityChanged(boolean isVisible){
        super.onVisibilityChanged(isVisible);
      loadCount ++;
    }
}
