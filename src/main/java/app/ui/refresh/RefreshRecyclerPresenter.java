/*
 * List presenter that adds pull-to-refresh, load-more, empty and error cells, error toasts and a
 * result callback on top of BaseListPresenter. The constructor wraps the SmartRefreshLayout in
 * RefreshLayoutWrapper, supplies a LoadMoreController for the RecyclerView, and registers the
 * empty and error cells. When a load fails, onCellError stores 1 or 2 in the error cell according
 * to network state, and the cell's binder shows the matching panel. A tap on that cell calls
 * retryListener, while onError separately shows a toast on the main thread. After each successful
 * result the optional dataLoadListener is told.
 */
package app.ui.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selbevia.midunovel.common.api.exception.ApiException;
import com.selbevia.midunovel.common.config.CommonComponent;
import com.selbevia.midunovel.common.utils.NetworkUtils;
import com.selbevia.midunovel.ui.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zq.view.recyclerview.viewholder.RVViewHolder;

import app.paging.presenter.BaseListPresenter;
import app.paging.presenter.ItemConverter;
import app.paging.presenter.PresenterCallback;
import app.paging.refresh.RefreshView;
import app.cell.Cell;
import app.cell.CellBinder;
import app.recycler.cell.DataCell;
import ui.loadmore.LoadMoreController;
import app.util.ThreadUtils;

/**
 * 下拉刷新的列表presenter
 */
public class RefreshRecyclerPresenter<T, L> extends BaseListPresenter<T, L> {

    /**
     * Read at click time, so it can be set after construction; RefreshHelper sets it to the
     * pager's refresh.
     */
    public RetryListener retryListener;

    public interface RetryListener {
        void onRetry(View v);
    }

    public RefreshRecyclerPresenter(@NonNull RecyclerView recyclerView,
                                    @NonNull SmartRefreshLayout refreshLayout,
                                    RefreshView.RefreshListener refreshListener,
                                    @NonNull ItemConverter<T> refreshConverter,
                                    @NonNull ItemConverter<L> loadMoreConverter) {
        super(recyclerView, new RefreshLayoutWrapper(refreshLayout, refreshListener), new LoadMoreController(recyclerView),
                refreshConverter, loadMoreConverter);

        DataCell firstEmptyCell = DataCell.create(R.layout.common_view_empty, -1, "", null);
        setEmptyCell(firstEmptyCell);

        //网络异常
        DataCell errorCell = DataCell.create(R.layout.common_view_error, -1, 0, new CellBinder<Integer>() {
            @Override
            public void bind(RVViewHolder vh, Integer errorType) {
                vh.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (retryListener != null) {
                            retryListener.onRetry(v);
                        }
                    }
                });
                // Example: 1 shows llNoNet and hides llErr; 2, or any other positive value, does
                // the reverse.
                if(errorType<=0){
                    return;
                }
                // 网络出错
                if (errorType == 1)
                {
                    vh.setVisibility(R.id.llNoNet, View.VISIBLE);
                    vh.setVisibility(R.id.llErr, View.GONE);
                }
                // 服务器出错
                else {
                    vh.setVisibility(R.id.llNoNet, View.GONE);
                    vh.setVisibility(R.id.llErr, View.VISIBLE);
                }
            }
        });
        setErrorCell(errorCell);


        //空视图
        DataCell emptyCell = DataCell.create(R.layout.common_view_empty, -1, "", null);
        setEmptyCell(emptyCell);

        getAdapter().loadMoreEnabled = true;
        getAdapter().setLoadMoreThreshold(5);

    }

    public RefreshRecyclerPresenter(@NonNull RecyclerView recyclerView,
                                    @NonNull SmartRefreshLayout refreshLayout,
                                    @NonNull ItemConverter<T> refreshConverter,
                                    @NonNull ItemConverter<L> loadMoreConverter) {
        // With no extra listener, the wrapper runs only the listener later set through
        // setOnRefreshListener.
        this(recyclerView, refreshLayout, null, refreshConverter, loadMoreConverter);
    }


    /**
     * 当本次下拉刷新接口调用返回的异常
     */
    @Override
    public void onError(@Nullable final Throwable throwable) {
        // Toasts are shown from the main thread, whatever thread reports the error.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (throwable instanceof ApiException) {
                    int code = ((ApiException) throwable).getCode();
                    String message = throwable.getMessage();

                    // Example: code 1234 with message "Timeout" toasts "Timeout"; code 20001 or an
                    // empty message shows nothing; code -126 also goes to
                    // CommonComponent.onApiError before its toast.
                    if (-126 == code) {
                        CommonComponent.get().onApiError(throwable, null);
                        if (!TextUtils.isEmpty(message)) {
                            CommonComponent.getConfig().showToast(CommonComponent.get().getContext(), message);
                        }
                    } else if (code != 0 && !TextUtils.isEmpty(message) && code != 20001) {
                        // 错误码为0、20001或无错误信息时不做toast提醒
                        CommonComponent.getConfig().showToast(CommonComponent.get().getContext(), message);
                    }

                } else {
                    // Any other throwable, including null, shows the generic network error text.
                    Context context = CommonComponent.get().getContext();
                    String msg = context.getString(R.string.common_net_error);
                    CommonComponent.getConfig().showToast(context, msg);
                }
            }
        });

    }


    /**
     * The network check uses the RecyclerView's context, so any failure while a network is
     * available shows the llErr panel (2).
     */
    @Override
    public void onCellError(@NonNull Cell cell, @Nullable Throwable throwable) {
        // The cell must be a DataCell, or the cast throws. The value set here selects the panel in
        // the error cell binder above.
        if (!NetworkUtils.isNetworkAvailable(getRecyclerView().getContext())) {
            ((DataCell)cell).setData(1);
        } else {
            ((DataCell) cell).setData(2);
        }

    }

    @Override
    public void onResult(T data) {
        // The listener runs after the base class has handled the result, and receives this
        // presenter as its argument.
        super.onResult(data);
        if (this.dataLoadListener != null) {
            dataLoadListener.onDataLoaded(this);
        }
    }

    public RefreshRecyclerPresenter<T, L> setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
        return this;
    }

    //外部数据加载回调
    public interface DataLoadListener {
        /**
         * Callback type for the public dataLoadListener field, which has no setter and is called
         * after every onResult.
         */
        void onDataLoaded(PresenterCallback presenter);
    }

    //数据加载监听
    public DataLoadListener dataLoadListener;




}
