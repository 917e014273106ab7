/*
 * Pull-up load footer for a SmartRefreshLayout that switches between a looping Lottie loading
 * animation and an end view. setNoMoreData decides which of the two is visible, and onMoving then
 * reads the loading view's visibility to decide whether to drive the animation at all. Every
 * constructor ends in initView, so the child views exist before either method runs.
 */
package novel.rhino.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;

/**
 * 自定义上拉加载更多View
 */
public class CommonLoadMoreFooter extends SimpleComponent implements RefreshFooter {
    /**
     * 可以加载更多区域
     */
    public LinearLayout loadingLayout;
    /**
     * 可以加载更多动画
     */
    public LottieAnimationView loadingView;
    /**
     * 数据已经全部加载完成后的数据
     */
    public CommonEndView noMoreView;
    /**
     * 是否没有更多数据了，没有更多时是否再产生效果
     */
    public boolean noMoreData = false;

    public CommonLoadMoreFooter(Context context) {
        this(context, null);
    }

    public CommonLoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化view
     *
     * @param context
     */
    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.common_load_more_footer, this);
        loadingLayout = view.findViewById(R.id.llLoading);
        loadingView = view.findViewById(R.id.la_view);
        // A repeat count of -1 makes Lottie repeat without end, so the animation loops until
        // onMoving cancels it.
        loadingView.setRepeatCount(-1);
        noMoreView = view.findViewById(R.id.viewNoMoreData);
        // The end view stays hidden until setNoMoreData(true) reports there is no more data.
        noMoreView.setVisibility(View.GONE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Visibility changes only on a real change of value, so repeated calls with the same value
        // touch nothing; the method returns true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (this.noMoreData) {
                noMoreView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            } else {
                noMoreView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    /**
     * Also serves as the no-more-data test, because setNoMoreData(true) sets loadingView to GONE.
     */
    public  boolean isLoadingHidden(){
        return loadingView.getVisibility() == View.GONE;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        //适配终点View，没有更多数据时，不需要表现逻辑
        if(isLoadingHidden()){
            // Returning here also skips super.onMoving, so the base class gets no move updates while
            // loading is hidden.
            return;
        }
        //适配拖动到一半，再释放
        if (isDragging) {
            // While dragging, the animation is started only once, because isAnimating is checked
            // first on each move event.
            if (!loadingView.isAnimating())
                loadingView.playAnimation();
        }
        //适配直接释放
        if (offset == 0) {
            if (loadingView.isAnimating())
                loadingView.cancelAnimation();
        }
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }
}
