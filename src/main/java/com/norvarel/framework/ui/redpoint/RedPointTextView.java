/*
 * Adds text-badge behavior: centered 10sp text, a fixed height from resources (a different
 * dimension when stroked), and a square compact mode when the subclass is circle-capable and the
 * text is exactly one character. updateBackground is extended to drop padding in compact mode.
 * setText reruns it for circle-capable subclasses so that shape and padding follow the text
 * length.
 */
package com.norvarel.framework.ui.redpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.norvarel.framework.ui.R;

public abstract class RedPointTextView extends RedPoint {

    public RedPointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyTextStyle() {
        setGravity(Gravity.CENTER);
        setTextColor(getContext().getResources().getColor(R.color.red_point_text_color));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    @Override
    public void updateBackground() {
        super.updateBackground();

        // Compact mode uses zero padding so a single character fits the square; otherwise
        // horizontal padding goes on both sides and vertical padding stays zero.
        if (isCompact()) {
            setPadding(0, 0, 0, 0);
        } else {
            int hPadding = getContext().getResources().getDimensionPixelSize(
                    R.dimen.red_point_prompt_padding);
            setPadding(hPadding, 0, hPadding, 0);
        }
    }

    public abstract boolean isCircleCapable();

    public final boolean hasSingleChar() {
        CharSequence contentSeq = getText();

        // "9" gives true; null, empty text or "99" give false.
        return contentSeq != null && contentSeq.length() == 1;
    }

    public final boolean isCompact() {
        return isCircleCapable() && hasSingleChar();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isCompact = isCompact();

        if (isSupportStroke()) {
            int h = getContext().getResources().getDimensionPixelSize(
                    R.dimen.red_point_prompt_with_stroke_height);
            // The height is forced to an exact resource value, whatever the parent's spec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

            // In compact mode the width spec is replaced by the height spec, giving a square (a
            // 16px height gives 16x16); otherwise the parent's width spec is kept, so the width
            // follows the text.
            widthMeasureSpec = isCompact ? heightMeasureSpec : widthMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int h = getContext().getResources().getDimensionPixelSize(
                    R.dimen.red_point_prompt_height);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

            widthMeasureSpec = isCompact ? heightMeasureSpec : widthMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Runs first so that getText, and through it hasSingleChar, already sees the new text when
        // the background is rebuilt.
        super.setText(text, type);

        if (isCircleCapable()) updateBackground();
    }
}
