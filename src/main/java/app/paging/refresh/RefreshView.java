/*
 * Contract for a refresh widget: indicator control, completion, and a listener called to request a
 * refresh.
 */
package app.paging.refresh;

public interface RefreshView {
    void setRefreshing(boolean enabled);
    void setOnRefreshListener(RefreshListener listener);
    void finishRefresh();

    interface RefreshListener{
        void onRefresh();
    }
}
