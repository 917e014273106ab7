/*
 * Fragment counterpart of the theme dialog base. initView looks up the activity's shared
 * ReaderViewModel, stores its reader context and registers with ThemeView, and onDestroyView
 * unregisters. readerScope must be non-null in initView, and onDestroyView expects initView to
 * have run.
 */
package rhino.novel.biz_reader.fragment;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.selbevia.midunovel.common.ui.BaseFragment;

import app.session.ReaderContext;
import reader.view.ThemeView;

import rhino.novel.biz_reader.ui.ReaderViewModel;

public abstract class BaseThemeFragment extends BaseFragment implements ThemeView.ThemeListener {
    public ReaderContext readerScope;

    @Override
    public void initView(View view) {
        ViewModelProvider provider = new ViewModelProvider(hostActivity, new ViewModelProvider.NewInstanceFactory());
        ReaderViewModel  viewModel = provider.get(ReaderViewModel.class);
        readerScope = viewModel.getReaderManager();
        readerScope.getComponent(ThemeView.class).onAttach(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        readerScope.getComponent(ThemeView.class).onDetach(this);
    }
}
