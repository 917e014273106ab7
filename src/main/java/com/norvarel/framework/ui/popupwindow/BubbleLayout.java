/*
 * Builds a tooltip-style bubble from XML attributes or setters. It shows either a single custom
 * text view, or a container holding a title, icon and subtitle over a shaped background image.
 * refreshBubble discards and re-inflates the children on every change and passes arrow and corner
 * settings to the background view. It then waits for the first global layout to size that
 * background from the container's measured size plus per-edge padding, capping its width. With
 * needAutoDismiss set, each layout pass posts this object as a delayed Runnable that hides the
 * view, and refreshBubble cancels any pending hide.
 */
package com.norvarel.framework.ui.popupwindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvarel.framework.ui.R;

import app.io.zip.ScreenUtils2;
import lib.common.base.popup.PopupHost;
import app.geometry.Bounds;

/**
 * 气泡布局
 */

public class BubbleLayout extends FrameLayout implements Runnable {


    /**
     * 气泡箭头所在的边
     */
    public int arrowPosition;
    /**
     * 箭头在所在边上的位置
     */
    public int arrowIndex;
    /**
     * 箭头与气泡边缘的距离
     */
    public int arrowMargin;
    /**
     * 是否包含气泡图示
     */
    public boolean pictureExist;
    /**
     * 是否展示大图模式
     */
    public boolean bigPicture;
    /**
     * 背景圆角半径
     */
    public int roundCorner;
    /**
     * 气泡背景
     */
    public int backgroundImageResId;

    /**
     * 普通模式文字内容
     */
    public CharSequence title;

    /**
     * Title size in sp; 0 keeps the size from the inflated layout.
     */
    public int titleTextSize;

    /**
     * 副标题文字内容
     */
    public CharSequence subtitle;
    /**
     * Subtitle size in sp; 0 keeps the layout's size.
     */
    public int subtitleTextSize;

    /**
     * 气泡图标
     */
    public int iconResId;

    /**
     * 是否自定制气泡
     */
    public boolean customPicture;

    /**
     * When true, onLayout schedules run to hide the view after 3s, or after 5s when pictureExist
     * is set.
     */
    public boolean needAutoDismiss;

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every attribute defaults to 0 or false. Margin, corner and text sizes are read as plain
     * integers, not dimensions: the corner is converted with dpToPx in refreshBubble and the text
     * sizes are applied as sp. The array is recycled before refreshBubble runs, and refreshBubble
     * needs these fields already filled.
     */
    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        this.arrowPosition = array.getInt(R.styleable.BubbleLayout_bubble_layout_arrow_position, 0);
        this.arrowMargin = array.getInt(R.styleable.BubbleLayout_bubble_layout_arrow_margin, 0);
        this.arrowIndex = array.getInt(R.styleable.BubbleLayout_bubble_layout_arrow_index, 0);
        this.pictureExist = array.getBoolean(R.styleable.BubbleLayout_bubble_layout_picture_exist, false);
        this.bigPicture = array.getBoolean(R.styleable.BubbleLayout_bubble_layout_is_big_picture, false);
        this.needAutoDismiss = array.getBoolean(R.styleable.BubbleLayout_bubble_layout_need_auto_dismiss, false);
        this.title = array.getString(R.styleable.BubbleLayout_bubble_layout_title);
        this.titleTextSize = array.getInt(R.styleable.BubbleLayout_bubble_layout_title_text_size, 0);
        this.subtitle = array.getString(R.styleable.BubbleLayout_bubble_layout_subtitle);
        this.subtitleTextSize = array.getInt(R.styleable.BubbleLayout_bubble_layout_subtitle_text_size, 0);
        this.iconResId = array.getResourceId(R.styleable.BubbleLayout_bubble_layout_icon_res_id, 0);
        this.roundCorner = array.getInt(R.styleable.BubbleLayout_bubble_layout_round_corner, 0);
        this.backgroundImageResId = array.getResourceId(R.styleable.BubbleLayout_bubble_layout_background_image_res_id, 0);
        this.customPicture = array.getBoolean(R.styleable.BubbleLayout_bubble_layout_is_custom_picture, false);
        array.recycle();
        refreshBubble();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This runs on every layout pass, so each pass queues one more delayed hide; queued hides
        // are dropped only by removeCallbacks in refreshBubble.
        if (needAutoDismiss) {
            scheduleAutoDismiss();
        }
    }

    @Override
    public void run() {
        // Only hides this view and leaves children and fields alone, so a later setter rebuilds
        // the content but does not make the view visible again.
        setVisibility(GONE);
    }

    public final void scheduleAutoDismiss() {
        //气泡图示存在时显示更长时间
        postDelayed(this, pictureExist ? 5000L : 3000L);
    }


    /**
     * 刷新整个气泡
     */
    public void refreshBubble() {
        // Removing children first keeps repeated refreshes from stacking copies of the layout, and
        // removeCallbacks cancels pending auto-hides.
        removeAllViews();
        removeCallbacks(this);
        Context context = getContext();
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the freshly added children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.bubble_popupwindow_content_view_simple, this, true);
        SimpleBubbleImageView background = rootView.findViewById(R.id.biv_background);
        //设置气泡背景
        if (PopupHost.getInstance().getStyleProvider() != null) {
            PopupHost.getInstance().getStyleProvider().applyBackground();
        }
        // The nonzero resource id is applied after the style-provider call; 0 skips this step.
        if (backgroundImageResId != 0) {
            background.setImageResource(backgroundImageResId);
        }

        // Custom mode shows only the custom text view, filled with title. Icon, subtitle,
        // big-picture sizing, the Bounds settings and the layout listener are all skipped.
        if (customPicture) {
            TextView custom = rootView.findViewById(R.id.tv_custom);
            custom.setVisibility(VISIBLE);
            custom.setText(title);
        } else {
            View container = rootView.findViewById(R.id.ll_container);
            container.setVisibility(VISIBLE);
            TextView titleView = rootView.findViewById(R.id.tv_title);
            ImageView icon = rootView.findViewById(R.id.iv_icon);
            TextView subtitleView = rootView.findViewById(R.id.tv_subtitle);

            //设置气泡文字信息
            if (PopupHost.getInstance().getStyleProvider() != null) {
                PopupHost.getInstance().getStyleProvider().applyTextStyle();
            }
            if (titleTextSize != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            }

            if (subtitleTextSize != 0) {
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleTextSize);
            }

            // The icon resource is set even when the icon is hidden.
            icon.setVisibility(pictureExist ? VISIBLE : GONE);
            icon.setImageResource(iconResId);
            //处理大图模式展示
            FrameLayout.LayoutParams backgroundLayoutParam = (FrameLayout.LayoutParams) background.getLayoutParams();
            // Big-picture mode fixes the background at 75dp tall and the icon at 44x44dp before
            // layout. The title view is written only in this mode and only for non-empty text.
            if (bigPicture) {
                backgroundLayoutParam.height = ScreenUtils2.dpToPx(context, 75);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
                layoutParams.width = ScreenUtils2.dpToPx(context, 44);
                layoutParams.height = ScreenUtils2.dpToPx(context, 44);
                icon.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(title)) {
                    titleView.setVisibility(VISIBLE);
                    titleView.setText(title);
                }
            }

            // Bounds fields serve as slots: right holds the corner radius already in pixels,
            // bottom the arrow edge, left the arrow index, and top the arrow margin still in dp
            // units.
            Bounds bound = new Bounds();
            bound.setRight(ScreenUtils2.dpToPx(context, roundCorner));
            bound.setBottom(arrowPosition);
            bound.setLeft(arrowIndex);
            bound.setTop(arrowMargin);
            background.setBubbleBean(bound);

            subtitleView.setText(subtitle);
            //设置完成后 需要最后绘制结束时候计算
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so sizing runs once per
                    // refresh; removeOnGlobalLayoutListener exists only from API 16, hence the
                    // check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    // backgroundLayoutParam was captured before layout. Both param objects are
                    // edited in place and take effect only through the setLayoutParams calls at
                    // the end.
                    FrameLayout.LayoutParams containerLayoutParam = (FrameLayout.LayoutParams) container.getLayoutParams();
                    if (bigPicture) {
                        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
                        // Once the container is measured, big-picture mode adds 8dp between the
                        // icon and the text.
                        iconParams.setMargins(0, 0, ScreenUtils2.dpToPxApp(8), 0);
                        icon.setLayoutParams(iconParams);
                        // Padding per arrow edge: 24dp on both axes with no arrow, and 28dp along
                        // the axis that carries the arrow. The container moves 17dp in from a left
                        // or right arrow, or 3dp from a top or bottom arrow. Other arrowPosition
                        // values leave the sizes unchanged.
                        switch (arrowPosition) {
                            case 0:
                                backgroundLayoutParam.width = container.getWidth() + ScreenUtils2.dpToPx(context, 24);
                                backgroundLayoutParam.height = container.getHeight() + ScreenUtils2.dpToPx(context, 24);
                                break;
                            case 1:
                                backgroundLayoutParam.width = container.getWidth() + ScreenUtils2.dpToPx(context, 28);
                                backgroundLayoutParam.height = container.getHeight() + ScreenUtils2.dpToPx(context, 24);
                                containerLayoutParam.leftMargin = ScreenUtils2.dpToPx(context, 17);
                                break;
                            case 2:
                                backgroundLayoutParam.width = container.getWidth() + ScreenUtils2.dpToPx(context, 24);
                                backgroundLayoutParam.height = container.getHeight() + ScreenUtils2.dpToPx(context, 28);
                                containerLayoutParam.topMargin = ScreenUtils2.dpToPx(context, 3);
                                break;
                            case 3:
                                backgroundLayoutParam.width = container.getWidth() + ScreenUtils2.dpToPx(context, 28);
                                backgroundLayoutParam.height = container.getHeight() + ScreenUtils2.dpToPx(context, 24);
                                containerLayoutParam.rightMargin = ScreenUtils2.dpToPx(context, 17);
                                break;
                            case 4:
                                backgroundLayoutParam.width = container.getWidth() + ScreenUtils2.dpToPx(context, 24);
                                backgroundLayoutParam.height = container.getHeight() + ScreenUtils2.dpToPx(context, 28);
                                containerLayoutParam.bottomMargin = ScreenUtils2.dpToPx(context, 3);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Normal mode takes height from the subtitle view plus 20dp for side
                        // arrows or 24dp for top and bottom arrows. With no arrow it takes the
                        // container height plus 24dp. Widths follow the big-picture rule.
                        switch (arrowPosition) {
                            case 0:
                                backgroundLayoutParam.width = container.getWidth() + ScreenUtils2.dpToPx(context, 24);
                                backgroundLayoutParam.height = container.getHeight() + ScreenUtils2.dpToPx(context, 24);
                                break;
                            case 1:
                                backgroundLayoutParam.width = container.getWidth() + ScreenUtils2.dpToPx(context, 28);
                                // Example in dp: left arrow, container 180 wide, subtitle 20 tall,
                                // giving a background of 208 by 40 with the container 17 in from
                                // the left.
                                backgroundLayoutParam.height = subtitleView.getHeight() + ScreenUtils2.dpToPx(context, 20);
                                containerLayoutParam.leftMargin = ScreenUtils2.dpToPx(context, 17);
                                break;
                            case 2:
                                backgroundLayoutParam.width = container.getWidth() + ScreenUtils2.dpToPx(context, 24);
                                backgroundLayoutParam.height = subtitleView.getHeight() + ScreenUtils2.dpToPx(context, 24);
                                containerLayoutParam.topMargin = ScreenUtils2.dpToPx(context, 3);
                                break;
                            case 3:
                                backgroundLayoutParam.width = container.getWidth() + ScreenUtils2.dpToPx(context, 28);
                                backgroundLayoutParam.height = subtitleView.getHeight() + ScreenUtils2.dpToPx(context, 20);
                                containerLayoutParam.rightMargin = ScreenUtils2.dpToPx(context, 17);
                                break;
                            case 4:
                                backgroundLayoutParam.width = container.getWidth() + ScreenUtils2.dpToPx(context, 24);
                                backgroundLayoutParam.height = subtitleView.getHeight() + ScreenUtils2.dpToPx(context, 24);
                                containerLayoutParam.bottomMargin = ScreenUtils2.dpToPx(context, 3);
                                break;
                            default:
                                break;
                        }
                    }
                    // The width cap is 240dp with an icon and 200dp without; when capped, the
                    // container is resized to the background minus its own margins.
                    if (pictureExist) {
                        if (backgroundLayoutParam.width > ScreenUtils2.dpToPx(context, 240)) {
                            backgroundLayoutParam.width = ScreenUtils2.dpToPxApp(240);
                            containerLayoutParam.width = backgroundLayoutParam.width - containerLayoutParam.leftMargin - containerLayoutParam.rightMargin;
                            containerLayoutParam.height = backgroundLayoutParam.height - containerLayoutParam.topMargin - containerLayoutParam.bottomMargin;
                        }
                    } else {
                        if (backgroundLayoutParam.width > ScreenUtils2.dpToPx(context, 200)) {
                            backgroundLayoutParam.width = ScreenUtils2.dpToPx(context, 200);
                            // Without an icon the capped background also grows 24dp taller.
                            // Continuing the example, if both conversion helpers give the same
                            // value: 208 > 200, so the background becomes 200 by 64, and with no
                            // other margins set the container becomes 183 by 64.
                            backgroundLayoutParam.height += ScreenUtils2.dpToPxApp(24);
                            containerLayoutParam.width = backgroundLayoutParam.width - containerLayoutParam.leftMargin - containerLayoutParam.rightMargin;
                            containerLayoutParam.height = backgroundLayoutParam.height - containerLayoutParam.topMargin - containerLayoutParam.bottomMargin;
                        }
                    }
                    // Applying the params requests another layout pass, which in turn runs
                    // onLayout again.
                    container.setLayoutParams(containerLayoutParam);
                    background.setLayoutParams(backgroundLayoutParam);
                }
            });

        }
    }


    /**
     * Every setter stores its value and calls refreshBubble, so each call rebuilds all children
     * and reruns the sizing; setting several values costs several rebuilds.
     */
    public void setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
        refreshBubble();
    }

    public void setArrowIndex(int arrowIndex) {
        this.arrowIndex = arrowIndex;
        refreshBubble();
    }

    /**
     * Value in dp units; it is passed unconverted through the Bounds top slot.
     */
    public void setArrowMargin(int arrowMargin) {
        this.arrowMargin = arrowMargin;
        refreshBubble();
    }

    /**
     * Controls the icon's visibility, the 240dp versus 200dp width cap and the 5s versus 3s
     * auto-hide delay.
     */
    public void setPictureExist(boolean pictureExist) {
        this.pictureExist = pictureExist;
        refreshBubble();
    }

    /**
     * Switches between the fixed 75dp background with a 44dp icon and subtitle-based sizing.
     */
    public void setBigPicture(boolean bigPicture) {
        this.bigPicture = bigPicture;
        refreshBubble();
    }

    /**
     * Radius in dp, converted to pixels before it is packed into Bounds.
     */
    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
        refreshBubble();
    }

    /**
     * 0 leaves the background image as the layout and style provider left it.
     */
    public void setBackgroundImageResId(int backgroundImageResId) {
        this.backgroundImageResId = backgroundImageResId;
        refreshBubble();
    }

    /**
     * The title appears only in custom mode, or in big-picture mode when it is non-empty.
     */
    public void setTitle(CharSequence title) {

        this.title = title;
        refreshBubble();
    }

    /**
     * Size in sp; 0 keeps the layout default.
     */
    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
        refreshBubble();
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        refreshBubble();
    }

    public void setSubtitleTextSize(int subtitleTextSize) {
        this.subtitleTextSize = subtitleTextSize;
        refreshBubble();
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
        refreshBubble();
    }

    /**
     * Custom mode shows the title in a single text view and skips all container sizing.
     */
    public void setCustomPicture(boolean customPicture) {
        this.customPicture = customPicture;
        refreshBubble();
    }

    /**
     * The rebuild cancels any pending hide; when the value is true, onLayout queues a new one.
     */
    public void setNeedAutoDismiss(boolean needAutoDismiss) {
        this.needAutoDismiss = needAutoDismiss;
        refreshBubble();
    }


}
