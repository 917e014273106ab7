/*
 * FrameLayout for one reader page whose extra background and foreground are painted by a single
 * PageDrawCallback around the normal child drawing. dispatchDraw calls the callback's background
 * method, then draws the children, then calls its foreground method. The callback's foreground
 * therefore covers child views, and its background sits beneath them. With no callback set, only
 * the children are drawn.
 */
package com.selbevia.refactor.midureader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReaderPageView extends FrameLayout {
    public ReaderPageView(@NonNull Context context) {
        super(context);
        init();
    }

    public ReaderPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ReaderPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {

    }

    public PageDrawCallback callback;

    public final void drawForeground(Canvas canvas) {
        if (callback != null) {
            callback.drawForeground(canvas);
        }

    }

    public final void drawBackground(Canvas canvas) {
        if (callback != null) {
            callback.drawBackground(canvas);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The order matters: painting the background after super would hide the children, and
        // painting the foreground before super would let the children cover it.
        drawBackground(canvas);
        super.dispatchDraw(canvas);
        drawForeground(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Replaces any earlier callback, and null turns the extra drawing off; nothing here
     * invalidates, so the change appears on the next redraw.
     */
    public void setCallback(PageDrawCallback callback) {
        this.callback = callback;
    }

    public interface PageDrawCallback {
        void drawBackground(Canvas canvas);

        void drawForeground(Canvas canvas);
    }

}
