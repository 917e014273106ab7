/*
 * Holds a BaseView until detachView clears it; after that, getView returns null.
 */
package reader.page;

import com.selbevia.midunovel.common.mvp.view.BaseView;

/**
 * 基类 presenter
 */
public abstract class BasePresenter {

    public BaseView view;


    public BasePresenter(BaseView view) {
        this.view = view;
    }

    public BaseView getView() {
        return view;
    }

    public void detachView() {
        view = null;
    }
}
