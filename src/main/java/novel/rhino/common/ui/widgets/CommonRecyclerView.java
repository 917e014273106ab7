/*
 * A SmartRefreshLayout that inflates its own content: a list, a loading overlay, a network-error
 * panel with a reconnect button, and a load-more footer. Callers switch these through the methods
 * below. The loading overlay is handled apart from the other two, while the error panel and the
 * list are shown one at a time.
 */
package novel.rhino.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;

public class CommonRecyclerView extends SmartRefreshLayout {
    /**
     * 加载中界面
     */
    public ConstraintLayout loadingLayout;
    /**
     * 加载中视图
     */
    public CommonLoadingWidget loadingWidget;
    /**
     * 列表
     */
    public RecyclerView recyclerView;
    /**
     * 无网络提示
     */
    public ConstraintLayout networkErrorLayout;
    /**
     * 重新连接按钮
     */
    public TextView reconnectButton;
    /**
     * 重新连接回调
     */
    public ReconnectListener reconnectListener;
    /**
     * 上拉加载
     */
    public CommonLoadMoreFooter loadMoreFooter;

    public CommonRecyclerView(Context context) {
        this(context, null);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化界面
     *
     * @param context
     */
    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_recycler_view, this, true);
        loadingLayout = view.findViewById(R.id.clLoading);
        loadingWidget = view.findViewById(R.id.loadingWidget);
        recyclerView = view.findViewById(R.id.m_recycler_view);
        networkErrorLayout = view.findViewById(R.id.clNetworkError);
        reconnectButton = view.findViewById(R.id.tvReconnect);
        // Clicks do nothing until setReconnectListener supplies a listener; the field is read at
        // click time, so the listener can be set or replaced after inflation.
        reconnectButton.setOnClickListener(view1 -> {
            if (reconnectListener != null) {
                reconnectListener.onReconnect();
            }
        });
        loadMoreFooter = view.findViewById(R.id.loadMoreFooter);
    }

    /**
     * 隐藏加载页
     */
    public void hideLoadingLayout() {
        setLoadingVisible(false);
    }

    /**
     * 简短展示加载中
     */
    public void showLoadingBriefly() {
        setLoadingVisible(true);
        // The hide is posted on loadingLayout and runs 5000 ms later whatever happened in between,
        // so an overlay shown again through setLoadingVisible(true) within that window is hidden
        // when it fires.
        loadingLayout.postDelayed(() -> {
            setLoadingVisible(false);
        }, 5000);
    }

    /**
     * 设置加载页显隐
     *
     * @param visible
     */
    public final void setLoadingVisible(boolean visible) {
        // Both branches change the overlay and the inner widget together, so the overlay is not
        // shown without the rotating image.
        if (visible) {
            loadingLayout.setVisibility(VISIBLE);
            loadingWidget.showLoading();
        } else {
            loadingWidget.hideLoading();
            loadingLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置无网络提示
     *
     * @param visible
     */
    public void setNetworkErrorVisible(boolean visible) {
        networkErrorLayout.setVisibility(visible ? VISIBLE : GONE);
        recyclerView.setVisibility(visible ? GONE : VISIBLE);
    }

    /**
     * 重连回调接口
     */
    public void setReconnectListener(ReconnectListener reconnectListener) {
        this.reconnectListener = reconnectListener;
    }

    /**
     * 设置列表内容顶部内边距
     *
     * @param padding
     */
    public void setTopPadding(int padding) {
        // Only the top padding is given, and the left, right and bottom padding are reset to 0;
        // with clipToPadding off, items scroll into the padded area instead of being cut at its
        // edge.
        recyclerView.setPadding(0, padding, 0, 0);
        recyclerView.setClipToPadding(false);
    }

    public interface ReconnectListener {
        void onReconnect();
    }
}
