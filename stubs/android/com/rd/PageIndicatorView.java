// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry here
// serves: a row of count dots with one of them, the selection, drawn in the selected color. No
// piv_* XML attributes are read (no layout of the app sets any yet). Sizes given to the setters
// are in dp.
package com.rd;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;

/**
 * Draws dots with the same dp sizing as the library, but only SLIDE is animated here: every other
 * AnimationType, which the library animates its own way, moves the selected dot at once. The two
 * colors are fixed, with no setters for them, and no ViewPager can be attached to drive the
 * selection.
 */
public class PageIndicatorView extends View {
    private static final long SLIDE_DURATION_MS = 250;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private int radiusPx;
    private int paddingPx;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.argb(0x66, 0xff, 0xff, 0xff);
    private AnimationType animationType = AnimationType.NONE;
    /** Where the selected dot is drawn, in dot positions; differs from selection mid-slide. */
    private float selectedPosition;
    private ValueAnimator slide;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radiusPx = dpToPx(6);
        paddingPx = dpToPx(8);
    }

    public void setCount(int count) {
        count = Math.max(0, count);
        if (this.count == count) {
            return;
        }
        this.count = count;
        jumpTo(Math.max(0, Math.min(selection, count - 1)));
        requestLayout();
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int selection) {
        selection = Math.max(0, Math.min(selection, count - 1));
        if (animationType == AnimationType.SLIDE && selection != this.selection && isLaidOut()) {
            cancelSlide();
            this.selection = selection;
            slide = ValueAnimator.ofFloat(selectedPosition, selection);
            slide.setDuration(SLIDE_DURATION_MS);
            slide.addUpdateListener(animation -> {
                selectedPosition = (float) animation.getAnimatedValue();
                invalidate();
            });
            slide.start();
        } else {
            jumpTo(selection);
        }
    }

    public int getSelection() {
        return selection;
    }

    /** Space between two dots, in dp. */
    public void setPadding(int paddingDp) {
        paddingPx = dpToPx(Math.max(0, paddingDp));
        requestLayout();
        invalidate();
    }

    /** Dot radius, in dp. */
    public void setRadius(int radiusDp) {
        radiusPx = dpToPx(Math.max(0, radiusDp));
        requestLayout();
        invalidate();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type == null ? AnimationType.NONE : type;
        if (animationType == AnimationType.NONE) {
            jumpTo(selection);
        }
    }

    private void jumpTo(int selection) {
        cancelSlide();
        this.selection = selection;
        selectedPosition = selection;
        invalidate();
    }

    private void cancelSlide() {
        if (slide != null) {
            slide.cancel();
            slide = null;
        }
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = Math.max(count, 0);
        int contentWidth = dots == 0 ? 0 : dots * 2 * radiusPx + (dots - 1) * paddingPx;
        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        int height = 2 * radiusPx + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        int contentWidth = count * 2 * radiusPx + (count - 1) * paddingPx;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft() + Math.max(0, (innerWidth - contentWidth) / 2f);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float step = 2 * radiusPx + paddingPx;
        paint.setColor(unselectedColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + radiusPx + i * step, cy, radiusPx, paint);
        }
        paint.setColor(selectedColor);
        canvas.drawCircle(left + radiusPx + selectedPosition * step, cy, radiusPx, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelSlide();
        selectedPosition = selection;
        super.onDetachedFromWindow();
    }
}
