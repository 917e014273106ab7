/*
 * Pull-to-refresh header with two Lottie views: refreshPreLottie follows the drag, and
 * refreshLottie loops while a refresh runs. onStateChanged records the latest state in
 * refreshState and swaps which view is visible. onMoving reads that recorded state, so the pull
 * animation advances only after the layout has reported ReleaseToRefresh.
 */
package novel.rhino.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;

/**
 * 自定义下拉刷新View
 */
public class CommonRefreshHeader extends SimpleComponent {
    /**
     * 界面刷新状态
     */
    public RefreshState refreshState;
    /**
     * 刷新中动画
     */
    public LottieAnimationView refreshLottie;
    /**
     * 下拉Lottie
     */
    public LottieAnimationView refreshPreLottie;

    public CommonRefreshHeader(Context context) {
        this(context, null);
    }

    public CommonRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.common_refresh_header, this);
        refreshLottie = view.findViewById(R.id.la_refresh);
        // -1 makes the refresh animation repeat until the RefreshFinish state cancels it.
        refreshLottie.setRepeatCount(-1);
        refreshPreLottie = view.findViewById(R.id.la_refresh_pre);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        //下拉事件必须处于释放到刷新才响应
        if (isDragging && refreshState == RefreshState.ReleaseToRefresh) {
            // Percent goes past 1 when the header is pulled beyond its height, so it is capped:
            // 1.4 holds the pull animation at its end, while 0.6 shows it 60% of the way through.
            float curPercent = percent > 1 ? 1 : percent;
            refreshPreLottie.setProgress(curPercent);
        } else {
            // Any other move, including the return after release and drags before the release
            // threshold, puts the pull animation back on its first frame.
            refreshPreLottie.setProgress(0);
        }
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    /**
     * 监听刷新状态变化
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        //当刷新控件变化，加载状态也变化
        refreshState = newState;
        // States without a case here only update refreshState.
        switch (newState) {
            case None:
                // Back at rest, both animations return to their first frame and the pull view gets
                // full opacity again.
                refreshLottie.setProgress(0);
                refreshPreLottie.setProgress(0);
                refreshPreLottie.setAlpha(1f);
                break;
            case RefreshFinish:
                //刷新完成恢复初始状态
                if (refreshLottie.isAnimating())
                    refreshLottie.cancelAnimation();
                //刷新完成后将图标归到原位
                refreshPreLottie.setVisibility(VISIBLE);
                refreshLottie.setVisibility(INVISIBLE);
                break;
            case RefreshReleased:
                //释放后开始加载
                refreshPreLottie.setVisibility(INVISIBLE);
                refreshLottie.setVisibility(VISIBLE);
                // The check keeps the loop from restarting if the released state arrives while it
                // is already playing.
                if (!refreshLottie.isAnimating())
                    refreshLottie.playAnimation();
                break;
        }
    }
}
