/*
 * Draws progress as an arc swept clockwise from the top of a circle, over a track in the normal
 * color, with optional centered text. The constructor reads styled attributes into the public
 * fields and then builds both paints from them. onMeasure fits a centered square into arcBounds,
 * which onDraw uses on every draw. progress is a sweep in degrees, so 360 fills the circle. The
 * setters store new values and call postInvalidate, so they can be called from any thread.
 */
package com.selbevia.midunovel.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.selbevia.midunovel.framework.ui.R;

public class CircleProgressBar extends View {

    public RectF arcBounds;
    public int normalColor;
    public int progressColor;
    public int height;
    public int width;
    public int progress = 0;
    public int strokeWidth = 5;
    public Paint arcPaint;
    public Paint.Style progressStyle;
    public String text = "";
    public int textColor;
    public float textSize;
    public Paint textPaint = null;
    public boolean textBold;

    public CircleProgressBar(final Context context) {
        this(context, null);
    }

    public CircleProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircleProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        String textColor = "#8f000000";
        normalColor = Color.parseColor(textColor);
        progressColor = 0;
        this.textColor = Color.parseColor(textColor);
        textSize = 20.0F;
        textBold = false;
        progressStyle = Paint.Style.STROKE;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        textSize = typedArray.getDimension(R.styleable.CircleProgressBar_text_size, textSize);
        this.textColor = typedArray.getColor(R.styleable.CircleProgressBar_text_color, this.textColor);
        // A missing text attribute leaves the empty default, and empty text is never drawn.
        text = typedArray.getString(R.styleable.CircleProgressBar_text) == null ? text : typedArray.getString(R.styleable.CircleProgressBar_text);
        normalColor = typedArray.getColor(R.styleable.CircleProgressBar_normal_color, normalColor);
        progressColor = typedArray.getColor(R.styleable.CircleProgressBar_progress_color, progressColor);
        progress = typedArray.getInt(R.styleable.CircleProgressBar_progress, progress);
        // Attribute value 0 or absent gives a ring (STROKE); any other value gives filled pie
        // wedges.
        progressStyle = typedArray.getInt(R.styleable.CircleProgressBar_progress_style, 0) == 0 ? Paint.Style.STROKE : Paint.Style.FILL;
        // The default width is 5 px only in stroke mode and 0 in fill mode; both the paint and the
        // bounds inset use this value.
        strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.CircleProgressBar_stroke_width, progressStyle == Paint.Style.STROKE ? strokeWidth : 0);
        textBold = typedArray.getBoolean(R.styleable.CircleProgressBar_text_bold, false);
        typedArray.recycle();
        // Must run after the attributes are read, because the paints take the color, size, bold
        // and stroke values as they stand now.
        initPaints();
        // Created here for onMeasure, which fills it before the first draw.
        arcBounds = new RectF();
    }

    public final void initPaints() {
        arcPaint = new Paint();
        arcPaint.setColor(normalColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(progressStyle);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(textBold);
        textPaint.setColor(textColor);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // arcPaint is shared by both arcs, so its color is switched before each one.
        arcPaint.setColor(normalColor);
        // The track covers the part not yet reached: with progress 90 it starts at 360 (the right
        // side) and sweeps 270 back to the top. It is skipped once progress reaches a full circle.
        if (progress < 360) {
            // useCenter is true only in fill mode, which turns both arcs into pie slices.
            canvas.drawArc(arcBounds, 270 + progress, 360 - progress, progressStyle == Paint.Style.FILL, arcPaint);
        }
        arcPaint.setColor(progressColor);
        canvas.drawArc(arcBounds, 270, progress, progressStyle == Paint.Style.FILL, arcPaint);
        boolean isEmpty = TextUtils.isEmpty(text);
        if (!isEmpty) {
            textPaint.getFontMetrics();
            float textWidth = textPaint.measureText(text);
            // ascent is negative, so this sum is minus the glyph box height: ascent -15 and
            // descent 4 give -11, which moves the baseline 5.5 px below center and centers the
            // text vertically.
            float textHeightHalf = textPaint.ascent() + textPaint.descent();
            // width and height are ints, so the center uses integer division and rounds down on
            // odd sizes.
            canvas.drawText(text, this.width / 2 - textWidth / 2.0F, this.height / 2 - textHeightHalf / 2.0F, textPaint);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // Fit a centered square into the view, inset by the stroke width
        if (height > width) {
            // Example: width 100, height 200, stroke 5 gives bounds 5,55 to 95,145, a 90 px square
            // centered vertically.
            arcBounds.set(strokeWidth, (float) (height / 2 - width / 2 + strokeWidth), width - strokeWidth, (float) (height / 2 + width / 2 - strokeWidth));
        } else if (width > height) {
            arcBounds.set((float) (width / 2 - height / 2 + strokeWidth), strokeWidth, (float) (width / 2 + height / 2 - strokeWidth), height - strokeWidth);
        } else {
            // A square view is inset by about half the stroke, not the full stroke used above:
            // stroke 5 gives a padding of 2.75.
            float padding = ((float)strokeWidth + 0.5F) / 2.0F;
            arcBounds.set(padding, padding, width - padding, height - padding);
        }
        // super.onMeasure still records the measured size; the bounds above use the raw spec sizes
        // whatever the spec mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * No paint update is needed, because onDraw applies both colors to arcPaint on each draw.
     */
    public void setColors(final int normalColor, final int progressColor) {
        this.normalColor = normalColor;
        this.progressColor = progressColor;
        postInvalidate();
    }

    public void setTextColor(final int textColor) {
        this.textColor = textColor;
        // Unlike the arc colors, textPaint color is not reset in onDraw, so it must be updated
        // here.
        textPaint.setColor(textColor);
        postInvalidate();
    }

    public void setProgress(final int progress) {
        this.progress = progress;
        // Setting progress clears any label, so no text shows afterwards.
        text = "";
        postInvalidate();
    }
}
