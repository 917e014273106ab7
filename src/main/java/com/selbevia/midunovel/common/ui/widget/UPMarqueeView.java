/*
 * Cycles a supplied list of child views with in and out animations, one at a time, as a marquee.
 * The constructor picks the animation pair from the isReverse attribute and sets the flip
 * interval. setViews replaces the children, wires each click to the listener by list position and
 * starts flipping.
 */
package com.selbevia.midunovel.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.selbevia.midunovel.ui.R;

import java.util.List;

public class UPMarqueeView extends ViewFlipper {

    public Context context;
    /**
     * 是否使用自定义的动画时长
     */
    public boolean customDurationEnabled = false;
    /**
     * flipping间隔时长
     */
    public int flipInterval = 5000;
    /**
     * 动画时长
     */
    public int animDuration = 500;

    public OnItemClickListener2 onItemClickListener;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }


    /**
     * 设置需要轮播的Views
     */
    public void setViews(final List<View> views) {
        // A null or empty list returns early, leaving the current children and flipping unchanged.
        if (views == null || views.size() == 0)
            return;

        removeAllViews();

        for (int i = 0; i < views.size(); i++) {
            final int index = i;
            // Each listener captures its own index and reads onItemClickListener at click time, so
            // a listener set after setViews still receives clicks.
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(index, views.get(index));
                }
            });
            ViewGroup parent = (ViewGroup) views.get(i).getParent();
            // addView throws for a view that already has a parent; this empties the whole previous
            // parent, not only this view.
            if (parent != null) parent.removeAllViews();
            addView(views.get(i));
        }

        startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int i, View v);
    }


    /**
     * 初始化翻转间隔和进出动画
     */
    public final void initView(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // 自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UPMarqueeView);
        boolean reverse = a.getBoolean(R.styleable.UPMarqueeView_isReverse, false);
        a.recycle();

        // The 5000 ms field value is already in place because initView is called from this class's
        // own constructor, after its field initializers.
        setFlipInterval(flipInterval);

        Animation animIn;
        Animation animOut;

        if (reverse) {
            animIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in_2);
            animOut = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out_2);
        } else {
            animIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
            animOut = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        }


        // customDurationEnabled is false at construction, so the animation resources' own
        // durations apply unless initView runs again after it is changed.
        if (customDurationEnabled) {
            animIn.setDuration(animDuration);
        }

        setInAnimation(animIn);


        if (customDurationEnabled) {
            animOut.setDuration(animDuration);
        }

        setOutAnimation(animOut);
    }

}
