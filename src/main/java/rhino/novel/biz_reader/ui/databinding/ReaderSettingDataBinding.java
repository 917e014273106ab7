/*
 * Opens the reader settings dialog whenever the settings LiveData delivers true. It shares the
 * activity-scoped ReaderViewModel and reads that model's ReaderContext once, at construction, so
 * it has to be built after initReader has set the context. The dialog is created once and reused.
 * Its listener calls showContent, which saves the current page position, and unobserve unbinds the
 * dialog.
 */
package rhino.novel.biz_reader.ui.databinding;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.selbevia.midunovel.common.ui.BaseActivity;

import app.session.ReaderContext;
import reader.settings.ReaderSettingDialog;

import rhino.novel.biz_reader.mvvm.BaseViewDataBinding;
import rhino.novel.biz_reader.ui.IReaderView;
import rhino.novel.biz_reader.ui.ReaderActivity;
import rhino.novel.biz_reader.ui.ReaderViewModel;

public class ReaderSettingDataBinding extends BaseViewDataBinding<Boolean> {

    public ReaderSettingDialog settingDialog;

    public BaseActivity activity;

    public IReaderView readerView;

    public ReaderViewModel viewModel;

    public ReaderContext readerManager;

    public ReaderSettingDataBinding(ReaderActivity readerActivity) {
        super(readerActivity, readerActivity.getDecorViewHelper());
        this.activity = readerActivity;
        this.readerView = readerActivity;
        viewModel = new ViewModelProvider(readerActivity, new ViewModelProvider.NewInstanceFactory()).get(ReaderViewModel.class);
        readerManager = viewModel.getReaderManager();
    }

    @Override
    public void onChanged(@Nullable Boolean isShow) {
        super.onChanged(isShow);
        if (isShow) {
            showSettingDialog();
        }
    }

    @Override
    public void unobserve() {
        super.unobserve();
        if (settingDialog != null) {
            settingDialog.unbind();
        }
    }

    public final void showSettingDialog() {
        if (settingDialog == null) {
            settingDialog = new ReaderSettingDialog(activity, readerManager);
        }
        // The listener is set again on every show and calls the activity's showContent.
        settingDialog.setListener(() -> readerView.showContent());
        // Skipping show on an already visible dialog keeps repeated true values from stacking
        // calls.
        if (!settingDialog.isShowing()) {
            settingDialog.show();
        }
    }
}
