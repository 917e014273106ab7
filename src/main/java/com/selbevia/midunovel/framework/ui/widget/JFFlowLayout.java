/*
 * Arranges the visible children in rows, wrapping a child onto a new row when it would cross the
 * content's end edge. onMeasure measures each child and walks the wrapping rule to size the view
 * from its widest row and the bottom of the last child placed. onLayout repeats the walk with the
 * measured sizes to position each child, mirroring x positions in RTL. Both passes read the four
 * public fields, so a change takes effect on the next pass; only setMaxLine requests one itself.
 * GONE children take no space and add no spacing.
 */
package com.selbevia.midunovel.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import com.selbevia.midunovel.framework.ui.R;

public class JFFlowLayout
        extends ViewGroup {

    public int lineSpacing;
    public int itemSpacing;
    /**
     * When true no row ever wraps, so children keep going past the end edge.
     */
    public boolean singleLine;
    /**
     * Zero or less, including the -1 default, means no row limit.
     */
    public int maxLine;

    public JFFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JFFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    /**
     * Absent attributes give zero spacing, wrapping on and maxLine -1. The TypedArray is recycled
     * once the four values are read.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.JFFlowLayout, 0, 0);
        lineSpacing = typedArray.getDimensionPixelSize(R.styleable.JFFlowLayout_lineSpacing, 0);
        itemSpacing = typedArray.getDimensionPixelSize(R.styleable.JFFlowLayout_itemSpacing, 0);
        singleLine = typedArray.getBoolean(R.styleable.JFFlowLayout_singleLine, false);
        maxLine = typedArray.getInt(R.styleable.JFFlowLayout_maxLine, -1);
        typedArray.recycle();
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }

        int paddingRight;
        int paddingLearAndRight;

        int start = 0;
        int lines = 1;

        int layoutDirection = ViewCompat.getLayoutDirection(this);
        boolean isRtl = layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL;

        // Despite the names, paddingRight ends up holding the start-side padding and
        // paddingLearAndRight the end-side padding, so the two swap in RTL.
        if (isRtl) {
            paddingRight = getPaddingRight();
            paddingLearAndRight = getPaddingLeft();
        } else {
            paddingRight = getPaddingLeft();
            paddingLearAndRight = getPaddingRight();
        }


        int left = paddingRight;
        // bottom edge of the last laid out child; a new line starts below it
        int bottom = getPaddingTop();
        int y = bottom;

        // parentRight is the end edge of the content, measured from this view's left: a width of
        // 300 with 10 end padding gives 290.
        int parentRight = r - l - paddingLearAndRight;

        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int startChild = 0;
            int endChild = 0;

            ViewGroup.LayoutParams lp = child.getLayoutParams();

            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) lp);
                startChild = MarginLayoutParamsCompat.getMarginStart(layoutParams);
                endChild = MarginLayoutParamsCompat.getMarginEnd(layoutParams);
            }

            start = left + startChild;

            // Example in LTR with 10 padding, parentRight 290, 100-wide children, no margins and
            // itemSpacing 8: the first child spans 10..110, the second 118..218, and the third
            // would end at 326 > 290, so it wraps back to x 10 below the previous bottom plus
            // lineSpacing.
            if (!singleLine && (start + child.getMeasuredWidth() > parentRight)) {
                left = paddingRight;
                y = bottom + lineSpacing;
                lines++;

                // Returning here leaves this child and all later ones without a position from this
                // pass.
                if (maxLine > 0 && lines > maxLine) {
                    return;
                }

                start = left + startChild;
            }

            int end = start + child.getMeasuredWidth();

            bottom = y + child.getMeasuredHeight();

            // In RTL the child's start-relative span is reflected against parentRight, so the
            // first child lands at the right.
            if (isRtl) {
                child.layout(parentRight - end, y, parentRight - left - startChild,
                        bottom);
            } else {
                child.layout(start, y, end, bottom);
            }
            // The next child's start is this child's far margin edge plus itemSpacing.
            left = left + endChild + startChild + child.getMeasuredWidth() + itemSpacing;
        }
    }

    /**
     * 测量view并给自己计算宽高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int absoluteSize = MeasureSpec.getSize(widthMeasureSpec);
        int sizeMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // For UNSPECIFIED the width stays Integer.MAX_VALUE, so the wrap test below never fires
        // and everything measures as one row.
        int parentWidth = Integer.MAX_VALUE;

        if (sizeMode == MeasureSpec.AT_MOST || sizeMode == MeasureSpec.EXACTLY) {
            parentWidth = absoluteSize;
        }

        int paddingLeft = getPaddingLeft();
        // bottom edge of the last measured child; a new line starts below it
        int bottom = getPaddingTop();
        int top = bottom;
        int right = parentWidth - getPaddingRight();
        int lineCount = 1;
        // With no visible children finalWidth and bottom keep their start values, so the desired
        // size is just the right padding wide and the top plus bottom padding tall.
        int finalWidth = 0;

        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }

            // Each child is measured against this view's own specs, before its size feeds the wrap
            // test.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int startChild = 0;
            int endChild = 0;

            ViewGroup.LayoutParams lp2 = child.getLayoutParams();
            if (lp2 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) lp2);
                // Measuring reads the left and right margins while onLayout reads start and end
                // margins; the two agree in LTR.
                startChild = layoutParams.leftMargin;
                endChild = layoutParams.rightMargin;
            }

            if ((paddingLeft + startChild + child.getMeasuredWidth() > right
                    && !isSingleLine())) {
                paddingLeft = getPaddingLeft();
                top = bottom + lineSpacing;
                lineCount++;

                // Breaking here leaves this child and later ones out of both finalWidth and
                // bottom, matching onLayout, which does not place them.
                if (maxLine > 0 && lineCount > maxLine) {
                    break;
                }
            }

            int width = paddingLeft + startChild + child.getMeasuredWidth();
            bottom = top + child.getMeasuredHeight();
            // finalWidth is the furthest right edge of any counted child; its end margin and
            // itemSpacing are not included.
            if (width > finalWidth) {
                finalWidth = width;
            }

            paddingLeft = paddingLeft + startChild + endChild + child.getMeasuredWidth()
                    + itemSpacing;
        }

        // The height is the bottom edge of the last child that was counted plus the bottom padding.
        setMeasuredDimension(resolveSize(absoluteSize, sizeMode, finalWidth + getPaddingRight()),
                resolveSize(heightSize, heightMode, bottom + getPaddingBottom()));
    }

    /**
     * Picks the final size from the spec size and the desired size: AT_MOST clamps, so a spec of
     * 200 with a desired 250 gives 200; EXACTLY always uses the spec size; UNSPECIFIED and any
     * other mode use the desired size.
     */
    public static int resolveSize(int spec, int mode, int absoluteSize) {
        switch (mode) {
            case MeasureSpec.AT_MOST:
                return Math.min(absoluteSize, spec);
            case MeasureSpec.EXACTLY:
                return spec;
            case MeasureSpec.UNSPECIFIED:
            default:
                return absoluteSize;
        }
    }

    /**
     * No layout is requested, so the new spacing shows after the next measure and layout.
     */
    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * Unlike the other setters, this one requests a new layout straight away.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }
}
