/*
 * Shows or dismisses a loading dialog from the LoadState LiveData: a loaded state shows one, and
 * any other state dismisses it.
 */
package rhino.novel.biz_reader.ui.databinding;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.selbevia.midunovel.common.ui.BaseActivity;
import com.selbevia.midunovel.common.utils.ScreenUtils;

import app.io.zip.ActivityChecker;
import app.loading.LoadingDialog;
import app.loading.LoadingDialogBuilder;
import app.reader.state.LoadState;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.mvvm.BaseViewDataBinding;

public class StateViewDataBinding extends BaseViewDataBinding<LoadState> {

    public FragmentActivity activity;

    public LoadingDialog loadingDialog;

    public StateViewDataBinding(BaseActivity baseActivity) {
        super(baseActivity, baseActivity.getDecorViewHelper());
        this.activity = baseActivity;
    }

    @Override
    public void onChanged(@Nullable LoadState loadState) {
        super.onChanged(loadState);
        if (loadState.isLoaded()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    public final void showLoadingDialog() {
        // Any existing dialog is dismissed first, so repeated loaded states leave only one dialog
        // built by this binding.
        dismissLoadingDialog();
        LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);
        builder.setAnimationRes(R.raw.refactor_loading);
        builder.setSize(ScreenUtils.dipToPx(activity, 64f), ScreenUtils.dipToPx(activity, 42f));
        builder.setBackgroundRes(android.R.color.transparent);
        builder.setCancelable(true);
        loadingDialog = builder.show();
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Dismisses only while the activity is alive, but clears the reference either way so
            // the next show builds a new dialog.
            if (ActivityChecker.isActivityAlive(activity)) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
            loadingDialog = null;
        }
    }
}
