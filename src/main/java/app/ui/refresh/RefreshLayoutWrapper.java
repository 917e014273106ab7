package app.ui.refresh;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.paging.refresh.RefreshView;
import d.r.a.a.a.j_2;
import d.r.a.a.e.d_2;

/**
 * Adapts SmartRefreshLayout to RefreshView. The constructor listener is an extra one that runs
 * after any listener set through setOnRefreshListener.
 */
public class RefreshLayoutWrapper implements RefreshView {
    public SmartRefreshLayout refreshLayout;
    public RefreshListener listener;

    public RefreshLayoutWrapper(SmartRefreshLayout refreshLayout, RefreshListener listener) {
        this.refreshLayout = refreshLayout;
        this.listener = listener;
    }

    @Override
    public void setOnRefreshListener(final RefreshListener listener) {

        // Each call registers a new callback. The listener passed here is invoked without a null
        // check, and the constructor listener runs after it.
        refreshLayout.a(new d_2() {
            @Override
            public void b(@NonNull j_2 refreshLayout) {
                listener.onRefresh();
                if (RefreshLayoutWrapper.this.listener != null) {
                    RefreshLayoutWrapper.this.listener.onRefresh();
                }

            }
        });
    }

    @Override
    public void finishRefresh() {
        refreshLayout.c();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.f(refreshing);
    }
}
