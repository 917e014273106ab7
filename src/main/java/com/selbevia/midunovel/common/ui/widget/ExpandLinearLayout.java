/*
 * Vertical linear layout that, while collapsed, caps its height at limitHeight pixels and can be
 * expanded to the full content height. Changing the expansion state requests a new layout pass and
 * notifies an optional listener.
 */
package com.selbevia.midunovel.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ExpandLinearLayout extends LinearLayout {
    /**
     * setLimitHeight and setSupportExpand do not request layout, so new values apply on the next
     * measure pass.
     */
    public int limitHeight = 100;
    public boolean isExpand = false;
    public boolean supportExpand = true;
    public OnExpandListener expandListener;

    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        setOrientation(LinearLayout.VERTICAL);
    }


    public int getLimitHeight() {
        return limitHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int contentHeight = getMeasuredHeight(); //实际视图的高度
        // Measures once at natural size, then re-measures with an exact height only if collapsed
        // and taller than the limit, e.g. 250 px of content with a limit of 100 is measured as
        // 100.
        if (supportExpand && !isExpand && contentHeight > limitHeight) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(limitHeight, View.MeasureSpec.EXACTLY)); //重新计算实际视图的高度
        }
    }

    //刷新展开视图
    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Layout is requested before the listener runs, so the new height applies on the next pass
        // whatever the listener does.
        requestLayout();
        if (null != expandListener) {
            expandListener.onExpandChanged(isExpand);
        }
    }

    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
    }

    public void setSupportExpand(boolean supportExpand) {
        this.supportExpand = supportExpand;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public interface OnExpandListener {
        public abstract void onExpandChanged(boolean isExpand);
    }


}
