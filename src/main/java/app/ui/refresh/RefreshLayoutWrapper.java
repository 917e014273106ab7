/*
 * Adapts a SmartRefreshLayout to the RefreshView interface used by the list presenters, forwarding
 * pull-to-refresh events and completion.
 */
package app.ui.refresh;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.paging.refresh.RefreshView;

public class RefreshLayoutWrapper implements RefreshView {
    public SmartRefreshLayout refreshLayout;
    public RefreshListener listener;

    public RefreshLayoutWrapper(SmartRefreshLayout refreshLayout, RefreshListener listener) {
        this.refreshLayout = refreshLayout;
        this.listener = listener;
    }

    @Override
    public void setOnRefreshListener(final RefreshListener listener) {

        // Each call replaces the layout's listener: the listener passed here runs first, then the
        // one from the constructor if it is not null.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                listener.onRefresh();
                if (RefreshLayoutWrapper.this.listener != null) {
                    RefreshLayoutWrapper.this.listener.onRefresh();
                }

            }
        });
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Maps to setEnableRefresh, so it turns the pull gesture on or off.
        refreshLayout.setEnableRefresh(refreshing);
    }
}
