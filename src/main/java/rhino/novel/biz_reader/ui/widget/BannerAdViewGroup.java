/*
 * Wraps ad content in a RelativeLayout that keeps touch gestures for itself and fits incoming
 * layout params to its parent. Every dispatched event first asks the parent to stop intercepting.
 * Every setLayoutParams call first passes through convertLayoutParams, which rebuilds params of
 * the wrong class for four parent layout types.
 */
package rhino.novel.biz_reader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 广告容器
 */
public class BannerAdViewGroup extends RelativeLayout {
    public BannerAdViewGroup(Context context) {
        super(context);
    }

    public BannerAdViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before each event, including DOWN, so the request is renewed for every gesture
        // and ancestors leave the whole stream to this view and its children.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(convertLayoutParams(params));
    }

    /**
     * 将布局参数转换为父布局对应的类型
     */
    public final ViewGroup.LayoutParams convertLayoutParams(ViewGroup.LayoutParams params) {
        ViewParent viewParent = getParent();
        // A view that is not attached yet has no parent, so its params pass through untouched.
        if (viewParent == null) {
            return params;
        }
        if (viewParent instanceof RelativeLayout) {
            if (!(params instanceof RelativeLayout.LayoutParams)) {
                onLayoutParamsAdapted();
                // The ViewGroup.LayoutParams copy constructor is the overload chosen here, so only
                // width and height carry over. For example, a LinearLayout.LayoutParams of
                // MATCH_PARENT by 100 with margins becomes a RelativeLayout.LayoutParams of
                // MATCH_PARENT by 100 with no margins.
                return new RelativeLayout.LayoutParams(params);
            }
        } else if (viewParent instanceof FrameLayout) {
            if (!(params instanceof FrameLayout.LayoutParams)) {
                onLayoutParamsAdapted();
                return new FrameLayout.LayoutParams(params);
            }
        } else if (viewParent instanceof LinearLayout) {
            if (!(params instanceof LinearLayout.LayoutParams)) {
                onLayoutParamsAdapted();
                return new LinearLayout.LayoutParams(params);
            }
        } else if (viewParent instanceof ConstraintLayout) {
            if (!(params instanceof ConstraintLayout.LayoutParams)) {
                onLayoutParamsAdapted();
                return new ConstraintLayout.LayoutParams(params);
            }
        }
        // Params already of the parent's class keep the given object, and so do params under a
        // parent of any other layout type.
        return params;
    }

    public final void onLayoutParamsAdapted() {

    }
}
