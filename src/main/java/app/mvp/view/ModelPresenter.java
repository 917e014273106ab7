/*
 * Presenter base that keeps a reader context and a model binder for its subclasses. Attaching a
 * reader stores the context first and then has the parent initialize the page with it.
 */
package app.mvp.view;

import androidx.annotation.CallSuper;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.reader.advert.BaseAdPresenter;
import app.session.ReaderContext;
import reader.page.PagePresenter;

public abstract class ModelPresenter<S extends PageView, T extends BaseAdPresenter> extends PagePresenter<S, T> {

    public ModelPresenter(BaseView pageObserver) {
        super(pageObserver);
    }

    public ReaderContext readerContext;

    public BaseAdPresenter.ModelBinder modelBinder;

    /**
     * Only stores the binder; nothing in this class calls it.
     */
    public void setModelBinder(BaseAdPresenter.ModelBinder modelBinder) {
        this.modelBinder = modelBinder;
    }

    /**
     * Keeps the reader context and creates the page.
     */
    @CallSuper
    public void onReaderAttached(ReaderContext readerContext) {
        // Stored before initPage runs, so the field is already set during page setup. Overrides
        // must call super, or the context is never kept and the page is never initialized.
        this.readerContext = readerContext;
        super.initPage(readerContext);
    }
}
