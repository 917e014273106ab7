/*
 * Shows text over a filled rounded bar whose width is the fraction progress/maxProgress of the
 * view's width. draw paints the bar first and then lets the text view draw, so the text sits on
 * top of the bar. setProgress caps the value at maxProgress and schedules a redraw with
 * postInvalidate, which may be called from any thread; setMaxProgress, setRoundCorner and
 * setProgressColor only store their values and take effect at the next redraw. Nothing is drawn
 * while progress, maxProgress or the measured width is zero.
 */
package com.selbevia.midunovel.theme.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.framework.ui.widget.JFTextView;

public class ProgressTextView extends JFTextView {
    public Paint progressPaint;
    public float progress;
    public float maxProgress;
    public RectF progressRect;
    /**
     * Starts at 0, which gives square corners.
     */
    public int roundCorner;

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        // Anti-aliasing smooths the rounded corners of the bar.
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    public final void drawProgress(Canvas canvas) {
        // 无进度数值，不绘制
        if (maxProgress == 0 || progress == 0 || getMeasuredWidth() == 0) {
            return;
        }

        //初始化RectF
        if (progressRect == null) {
            progressRect = new RectF();
        }

        int viewWidth = getWidth();
        // Example: width 300, progress 25 and maxProgress 100 give a bar 75 pixels wide.
        float progressWidth = viewWidth * (progress / maxProgress);
        progressRect.set(0, 0, progressWidth, getMeasuredHeight());
        canvas.drawRoundRect(progressRect, roundCorner, roundCorner, progressPaint);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // The bar comes before super.draw, so everything the base class draws, the text included,
        // is painted over it.
        drawProgress(canvas);
        super.draw(canvas);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        // Does not cap a progress value already stored and does not request a redraw.
        this.maxProgress = maxProgress;
    }

    public void setProgress(float progress) {
        // Only the upper bound is enforced; a negative value is stored unchanged.
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        this.progress = progress;
        postInvalidate();
    }

    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
    }

    public void setProgressColor(int color) {
        // progressPaint is set in both constructors, so the color is stored once either one has
        // run.
        if (progressPaint != null) {
            progressPaint.setColor(color);
        }
    }
}
