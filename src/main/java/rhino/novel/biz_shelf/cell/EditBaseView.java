package rhino.novel.biz_shelf.cell;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.ui.BaseFragment;

import app.visibility.VisibilityBase;
import app.mvp.dialog.DialogController;
import app.mvp.dialog.ToastView;

/**
 * BaseView that delegates to a fragment.
 */
public class EditBaseView implements BaseView {
    /**
     * Every method except getVisibilityTracker dereferences fragment directly, so it must be
     * non-null before those calls. getVisibilityTracker alone returns null for a missing fragment.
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

    @NonNull
    @Override
    public VisibilityBase getVisibilityTracker() {
        return fragment != null ? fragment.getVisibilityTracker() : null;
    }

    @NonNull
    @Override
    public DialogController getDialogController() {
        return fragment.getDialogController();
    }

    @NonNull
    @Override
    public ToastView getToastView() {
        return fragment.getToastView();
    }

}
