/*
 * Base for dialogs that react to reader theme changes. On attach it fetches the ReaderViewModel
 * scoped to the host activity, keeps that model's reader context in readerScope and registers
 * itself with the context's ThemeView. When the view is destroyed it unregisters. Subclasses
 * implement the ThemeView.ThemeListener callbacks.
 */
package rhino.novel.biz_reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.selbevia.midunovel.common.ui.dialog.BaseDialogFragment;

import app.session.ReaderContext;
import reader.view.ThemeView;

import rhino.novel.biz_reader.ui.ReaderViewModel;

public abstract class BaseThemeDialogFragment extends BaseDialogFragment
        implements ThemeView.ThemeListener {

    public ReaderContext readerScope;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = attachedActivity;
        if (activity instanceof FragmentActivity) {
            // NewInstanceFactory builds the model through a no-argument constructor on the first
            // request. Later requests from the same activity return that same instance, so every
            // fragment there shares one reader context.
            ViewModelProvider provider = new ViewModelProvider((ViewModelStoreOwner) activity, new ViewModelProvider.NewInstanceFactory());
            ReaderViewModel  viewModel = provider.get(ReaderViewModel.class);
            readerScope = viewModel.getReaderManager();
            if (readerScope != null) {
                readerScope.getComponent(ThemeView.class).onAttach(this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (readerScope != null && readerScope.getComponent(ThemeView.class) != null) {
            readerScope.getComponent(ThemeView.class).onDetach(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
