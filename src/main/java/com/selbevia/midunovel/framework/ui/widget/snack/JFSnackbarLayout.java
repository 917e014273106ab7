/*
 * A LinearLayout container for a snackbar that inflates an icon, title and message row into
 * itself, caps its own width at a styled maximum, and reports attach, detach and layout events to
 * optional listeners. The constructor reads the width cap and inflates the children, and
 * onFinishInflate then caches the three child views that the getters return. Each lifecycle
 * override calls the superclass first and only then forwards to its listener, so the listener sees
 * the view already attached, detached or laid out.
 */
package com.selbevia.midunovel.framework.ui.widget.snack;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.selbevia.midunovel.framework.ui.R;

public class JFSnackbarLayout extends LinearLayout {
    /**
     * One listener of each kind is held; a new setter call replaces the old one, and null stops
     * forwarding.
     */
    public AttachStateListener attachStateListener;
    public LayoutChangeListener layoutChangeListener;
    /**
     * Width cap in pixels from android:maxWidth; it is -1 when the attribute is unset, and
     * onMeasure ignores any value of zero or less.
     */
    public int maxWidth;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;

    public JFSnackbarLayout(Context context) {
        this(context, null);
    }

    public JFSnackbarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.SnackbarLayout);
        this.maxWidth = a.getDimensionPixelSize(R.styleable.SnackbarLayout_android_maxWidth, -1);
        a.recycle();

        //Inflate Layout here.
        LayoutInflater.from(context).inflate(R.layout.jf_snackbar_layout_include, this);

        // Marks the layout as an accessibility live region so changes to its text can be
        // announced.
        ViewCompat.setAccessibilityLiveRegion(this, 1);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.attachStateListener != null) {
            this.attachStateListener.onViewAttachedToWindow(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.attachStateListener != null) {
            this.attachStateListener.onViewDetachedFromWindow(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run only when onFinishInflate is called, and the getters return null
        // before then.
        this.iconView = this.findViewById(R.id.iv_icon);
        this.titleView = this.findViewById(R.id.tv_title);
        this.messageView = this.findViewById(R.id.tv_message);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.layoutChangeListener != null) {
            // Forwards the parent-relative bounds on every layout pass, even when changed is
            // false.
            this.layoutChangeListener.onLayoutChange(this, left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A second pass with an EXACTLY spec runs only when the first overshoots the cap: with
        // maxWidth 600, a measured width of 800 becomes 600, while 500 stays 500.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measure with an exact width when the max width is exceeded
        if (this.maxWidth > 0 && this.getMeasuredWidth() > this.maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxWidth, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setOnAttachStateChangeListener(AttachStateListener listener) {
        this.attachStateListener = listener;
    }

    public void setOnLayoutChangeListener(LayoutChangeListener listener) {
        this.layoutChangeListener = listener;
    }


    public interface AttachStateListener {
        void onViewAttachedToWindow(View v);

        void onViewDetachedFromWindow(View v);
    }


    public interface LayoutChangeListener {
        void onLayoutChange(View v, int l, int t, int r, int b);
    }
}
