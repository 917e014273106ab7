/*
 * Refresh list presenter for lists whose refresh and load-more pages hold the same item type, so
 * one converter serves both and no extra refresh listener is passed.
 */
package app.ui.refresh;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.paging.presenter.ItemConverter;

/**
 * 默认的列表Presenter
 */
public class SimpleRefreshPresenter<T> extends RefreshRecyclerPresenter<T, T> {

    public SimpleRefreshPresenter(@NonNull RecyclerView recyclerView,
                                  @NonNull SmartRefreshLayout refreshLayout,
                                  @NonNull ItemConverter<T> itemConverter) {
        super(recyclerView,refreshLayout,itemConverter,itemConverter);
    }
}
