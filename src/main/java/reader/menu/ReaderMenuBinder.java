/*
 * Connects the reader screen's four view bindings to the activity-scoped ReaderViewModel. The
 * constructor gets the view model from the activity's ViewModelStore and can reset it first.
 * bindAll then creates the catalog, menu, settings and state-view bindings, has each observe its
 * own LiveData from the view model, and keeps them in one list.
 */
package reader.menu;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.session.ReaderContext;
import rhino.novel.biz_reader.mvvm.BaseViewDataBinding;
import rhino.novel.biz_reader.ui.ReaderActivity;
import rhino.novel.biz_reader.ui.ReaderViewModel;
import rhino.novel.biz_reader.ui.databinding.CatalogMenuDataBiding;
import rhino.novel.biz_reader.ui.databinding.ReaderMenuDataBinding;
import rhino.novel.biz_reader.ui.databinding.ReaderSettingDataBinding;
import rhino.novel.biz_reader.ui.databinding.StateViewDataBinding;

public class ReaderMenuBinder {
    /**
     * Holds each binding attached through bindAndTrack, in attach order; nothing here removes
     * entries.
     */
    public List<BaseViewDataBinding> bindings;
    public ReaderActivity activity;
    public ReaderViewModel viewModel;

    public ReaderMenuBinder(ReaderActivity activity, boolean resetViewModel) {
        this.activity = activity;
        this.bindings = new ArrayList<>();
        // Scoped to the activity, so every binder built for the same activity gets the same view
        // model while that activity's store lives.
        viewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(ReaderViewModel.class);
        if (resetViewModel) {
            viewModel.reset();
        }
    }

    /**
     * Each call builds new binding objects, so a second call adds four more entries to bindings.
     */
    public void bindAll(ReaderContext content) {
        CatalogMenuDataBiding catalogMenuDataBiding = new CatalogMenuDataBiding(activity);
        ReaderMenuDataBinding readerMenuDataBinding = new ReaderMenuDataBinding(activity);
        ReaderSettingDataBinding readerSettingDataBinding = new ReaderSettingDataBinding(activity);
        StateViewDataBinding stateViewDataBinding = new StateViewDataBinding(activity);
        bindAndTrack(catalogMenuDataBiding, viewModel.getPageLiveData());
        bindAndTrack(readerMenuDataBinding, viewModel.getMenuLiveData());
        bindAndTrack(readerSettingDataBinding, viewModel.getSettingsLiveData());
        bindAndTrack(stateViewDataBinding, viewModel.getLoadingDialogLiveData());
    }

    public final void bindAndTrack(BaseViewDataBinding binding, LiveData liveData) {
        binding.observe(liveData);
        bindings.add(binding);
    }

}
