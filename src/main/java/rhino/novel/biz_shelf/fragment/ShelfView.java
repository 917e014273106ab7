/*
 * Shelf page view contract: BaseView plus getters for a loading view and a long-click listener.
 */
package rhino.novel.biz_shelf.fragment;

import android.view.View;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.loading.LoadingView;

public interface ShelfView extends BaseView {
    LoadingView getLoadingView();

    View.OnLongClickListener getLongClickListener();
}
