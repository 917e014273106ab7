package rhino.novel.biz_shelf.cell;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.ui.BaseFragment;

import app.novel.base.common.mvp.host.PresenterHost;
import app.mvp.dialog.DialogController;
import app.mvp.dialog.ToastView;

/**
 * BaseView that delegates to a fragment.
 */
public class EditBaseView implements BaseView {
    /**
     * Every method except getPresenterHost dereferences fragment directly, so it must be non-null
     * before those calls. getPresenterHost alone returns null for a missing fragment.
     */
    public BaseFragment fragment;

    public EditBaseView(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return fragment.getLifecycle();
    }

    @Override
    public Context getHostContext() {
        return fragment.getHostContext();
    }

    @Override
    public void close() {
        fragment.close();
    }

    @Override
    public PresenterHost getPresenterHost() {
        return fragment != null ? fragment.getPresenterHost() : null;
    }

    @NonNull
    @Override
    public DialogController getPresenter() {
        return fragment.getPresenter();
    }

    @NonNull
    @Override
    public ToastView getViewHelper() {
        return fragment.getViewHelper();
    }

}
