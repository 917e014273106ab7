/*
 * Draws a rounded font-size slider with a minus icon on the left, an add icon on the right and a
 * round thumb showing the current size, and lets the user drag across steps of 6 from minTextSize
 * to maxTextSize. onSizeChanged derives stepWidth and the touch positions in stepPositions.
 * onTouchEvent maps a finger x to a step through selectStep, which sets currentTextSize, and
 * onDraw then places the thumb from currentTextSize through syncThumbToTextSize. The chosen size
 * reaches sizeChangeListener only when the finger lifts, and the setters just store a value and
 * post a redraw.
 */
package rhino.novel.biz_reader.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selbevia.midunovel.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.popup.font.FontConfig;
import com.blankj.utilcode.util.ImageUtils;
import app.reader.util2.DrawableUtils;

import rhino.novel.biz_reader.R;

public class FontScrollBarView extends View {

    public Paint textPaint, thumbPaint, backgroundPaint, iconPaint;
    public int barWidth, barHeight, textSize;
    public int maxTextSize, minTextSize, currentTextSize;
    public int backgroundColor, textColor, thumbColor, iconColor;
    public RectF backgroundRect;
    public Rect textBounds;
    public int viewWidth, viewHeight;
    /**
     * Holds the left edge in pixels of each step's touch zone, one for each size from minTextSize
     * to maxTextSize in steps of 6. It stays empty until the first onSizeChanged, so touches
     * before layout select nothing.
     */
    public List<Integer> stepPositions = new ArrayList<>();
    public int stepWidth;
    /**
     * This is the left x of the thumb's step; onDraw turns it into the circle centre by adding
     * half a step and clamping.
     */
    public int thumbX;
    public RectF minusIconRect, addIconRect;

    public FontScrollBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontScrollBarView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public final void init(@Nullable AttributeSet attrs) {
        barWidth = dpToPx(211);
        barHeight = dpToPx(40);
        textSize = spToPx(16);
        // These are plain size values, not pixels, and XML gives them as integers.
        maxTextSize = 96;
        minTextSize = 36;
        currentTextSize = 36;

        backgroundColor = Color.parseColor("#0B303741");
        textColor = Color.parseColor("#FFFFFFFF");
        thumbColor = Color.parseColor("#FF585E66");
        iconColor = Color.parseColor("#0B303741");


        // This runs after the defaults above so that it only overrides attributes present in XML.
        initAttributes(attrs);
        textPaint = new Paint();
        thumbPaint = new Paint();
        backgroundPaint = new Paint();
        iconPaint = new Paint();
        backgroundRect = new RectF();
        new RectF();
        textBounds = new Rect();
        minusIconRect = new RectF();
        addIconRect = new RectF();
    }

    public final void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FontScrollBarView);
        // getIndexCount counts only the attributes actually set, so unset ones keep the defaults
        // from init.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            applyAttribute(attr, typedArray);
        }
        // The TypedArray must be recycled once it has been read.
        typedArray.recycle();
    }

    public final void applyAttribute(int attr, TypedArray typedArray) {
        if (attr == R.styleable.FontScrollBarView_fontScrollWidth) {
            // The dimension attributes are read as pixel sizes; the three size-range attributes
            // below are read as plain integers.
            barWidth = typedArray.getDimensionPixelSize(attr, barWidth);
        }
        if (attr == R.styleable.FontScrollBarView_fontScrollHeight) {
            barHeight = typedArray.getDimensionPixelSize(attr, barHeight);
        }
        if (attr == R.styleable.FontScrollBarView_fontScrollTextSize) {
            textSize = typedArray.getDimensionPixelSize(attr, textSize);
        }
        if (attr == R.styleable.FontScrollBarView_fontScrollMaxTextSize) {
            maxTextSize = typedArray.getInteger(attr, maxTextSize);
        }
        if (attr == R.styleable.FontScrollBarView_fontScrollMinTextSize) {
            minTextSize = typedArray.getInteger(attr, minTextSize);
        }
        if (attr == R.styleable.FontScrollBarView_fontScrollCurrentTextSize) {
            currentTextSize = typedArray.getInteger(attr, currentTextSize);
        }
        if (attr == R.styleable.FontScrollBarView_fontScrollBgColor) {
            backgroundColor = typedArray.getColor(attr, backgroundColor);
        }
        if (attr == R.styleable.FontScrollBarView_fontScrollTextColor) {
            textColor = typedArray.getColor(attr, textColor);
        }
        if (attr == R.styleable.FontScrollBarView_fontScrollTextBgColor) {
            thumbColor = typedArray.getColor(attr, thumbColor);
        }
        if (attr == R.styleable.FontScrollBarView_fontScrollImageColor) {
            iconColor = typedArray.getColor(attr, iconColor);
        }
    }

    public final int spToPx(float sp) {
        // This uses scaledDensity, which follows the user's font scale.
        return (int) (sp * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 211dp at
        // density 1.5 is 316.5, plus 0.5 is 317.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewHeight = getHeight();
        viewWidth = getWidth();
        // With the default range of 36 to 96 there are (96-36)/6+1 = 11 steps. A 422px wide view
        // at density 2 then gets (422-16)/11 = 36px per step, using integer division. This is
        // recomputed on each draw.
        stepWidth = (viewWidth - ScreenUtils.dp2px(getContext(), 8)) / ((maxTextSize - minTextSize) / 6 + 1);
        // 绘制背景
        backgroundRect.set(0, 0, viewWidth, viewHeight);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // A 20dp corner radius on the default 40dp bar gives fully round ends.
        canvas.drawRoundRect(backgroundRect, dpToPx(20), dpToPx(20), backgroundPaint);

        // The icons are fetched, tinted with iconColor and turned into bitmaps on every draw, so a
        // new iconColor shows on the next frame.
        Drawable drawableMinus = ContextCompat.getDrawable(getContext(), R.drawable.refactor_svg_icon_minus_font);
        drawableMinus = DrawableUtils.tintDrawable(getContext(), drawableMinus, this.iconColor);
        Bitmap minusBitmap = ImageUtils.drawable2Bitmap(drawableMinus);
        int minusIconLeft = dpToPx(14);
        // The top and bottom are mirrored about the centre line, so the rect is as tall as the
        // bitmap and centred vertically; drawBitmap scales the bitmap into it.
        int minusIconTop = (viewHeight - minusBitmap.getHeight()) / 2;
        int minusIconRight = minusIconLeft + minusBitmap.getWidth();
        int minusIconBottom = viewHeight - minusIconTop;
        minusIconRect.set(minusIconLeft, minusIconTop, minusIconRight, minusIconBottom);
        iconPaint.setAntiAlias(true); // 开启抗锯齿
        iconPaint.setStyle(Paint.Style.FILL); // 填充样式
        Matrix minusMatrix = new Matrix();
        minusMatrix.mapRect(minusIconRect);
        canvas.drawBitmap(minusBitmap, null, minusIconRect, iconPaint);

        Drawable drawableAdd = ContextCompat.getDrawable(getContext(), R.drawable.refactor_svg_icon_add_font);
        drawableAdd = DrawableUtils.tintDrawable(getContext(), drawableAdd, this.iconColor);
        Bitmap addBitmap = ImageUtils.drawable2Bitmap(drawableAdd);
        // This mirrors the minus icon, sitting 14dp in from the right edge.
        int addIconRight = viewWidth - dpToPx(14);
        int addIconLeft = addIconRight - addBitmap.getWidth();
        int addIconTop = (viewHeight - addBitmap.getHeight()) / 2;
        int addIconBottom = viewHeight - addIconTop;
        addIconRect.set(addIconLeft, addIconTop, addIconRight, addIconBottom);
        Matrix addMatrix = new Matrix();
        addMatrix.mapRect(addIconRect);
        canvas.drawBitmap(addBitmap, null, addIconRect, iconPaint);

        // 绘制滑块背景
        thumbPaint.setColor(thumbColor);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        // Moves thumbX onto the step matching currentTextSize, so the drawn thumb follows the size
        // value rather than the raw touch position.
        syncThumbToTextSize();

        // This leaves a 3dp gap above and below the thumb: at a height of 80px and density 2 the
        // radius is 40 - 6 = 34px.
        int radius = viewHeight / 2 - dpToPx(3);
        int thumbXNew;
        // Step 0 sits at x 0, and 0 is also the untouched value, so both start at the 4dp left
        // inset.
        if (thumbX == 0) {
            thumbX = dpToPx(4); // 默认在左边边界
        }
        // Keeps thumbX far enough from the right edge that one radius plus 4dp still fits.
        if (thumbX + radius + dpToPx(4) <= viewWidth) {
            thumbXNew = thumbX;
        } else {
            thumbXNew = viewWidth - dpToPx(4) - radius;
        }
        thumbX = thumbXNew;
        // The centre is half a step right of thumbX, clamped to stay 4dp plus a radius inside
        // either end. With 36px steps and a radius of 34, step 0 gives 8+18 = 26, which is raised
        // to 42. Step 10 gives 360+18 = 378, which is under the limit 422-8-34 = 380 and so stays.
        int realX = thumbX + stepWidth / 2 > dpToPx(4) + radius ? thumbX + stepWidth / 2 : (dpToPx(4) + radius);
        realX = realX > viewWidth - dpToPx(4) - radius ? viewWidth - dpToPx(4) - radius : realX;
        canvas.drawCircle(realX, viewHeight / 2, radius, thumbPaint);

        // 绘制滑块文本
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        Typeface typeface = FontConfig.getInstance(getContext()).getSecondaryTypeface();
        if (null != typeface) {
            textPaint.setTypeface(typeface);
        }
        String currentText = String.valueOf(currentTextSize);
        textPaint.getTextBounds(currentText, 0, currentText.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        // getTextBounds measures the digits' ink, so adding half their height to the centre line
        // puts the baseline where the digits sit about centred in the thumb.
        int y = viewHeight / 2 + textHeight / 2;
        canvas.drawText(currentText, realX - textWidth / 2, y, textPaint);
    }

    /**
     * Walks the same 6-wide grid as onSizeChanged, counting the index, and for the size equal to
     * currentTextSize sets thumbX to index * stepWidth. For example, 48 is index 2 and gives 72
     * with 36px steps. A size off the grid, such as 40, matches nothing and leaves thumbX as it
     * was.
     */
    public final void syncThumbToTextSize() {
        int index = 0;
        for (int j = minTextSize; j <= maxTextSize; j = j + 6) {
            if (j == currentTextSize) {
                thumbX = (stepWidth * index);
            }
            index++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize;
        int height = heightSize;

        // if the mode is exactly we keep the size returned by measureSpec
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(barWidth, widthSize);
            } else {
                width = barWidth;
            }
        }

        // if the mode is exactly we keep the size returned by measureSpec
        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(barHeight, heightSize);
            } else {
                height = barHeight;
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // This is the same formula as in onDraw; the positions built below are rebuilt only when
        // the size changes.
        stepWidth = (viewWidth - dpToPx(8)) / ((maxTextSize - minTextSize) / 6 + 1);
        int index = 0;
        stepPositions.clear();
        for (int j = minTextSize; j <= maxTextSize; j = j + 6) {
            int x = index * stepWidth;
            // Index 0 would sit on the very edge, so it is moved in by 4dp: with 36px steps at
            // density 2 the list is 8, 36, 72, up to 360.
            if (x == 0) {
                x = ScreenUtils.dp2px(getContext(), 4);
            }
            stepPositions.add(x);
            index++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN is not handled, but returning true for it keeps MOVE and UP coming. Each of them
        // selects a step and redraws.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                selectStep(event.getX());
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                selectStep(event.getX());
                postInvalidate();
                // The listener is told on every UP, even when the size did not change or the
                // finger ended outside every step.
                if (sizeChangeListener != null) {
                    sizeChangeListener.onTextSizeSelected(currentTextSize);
                }
                break;
        }
        return true;
    }

    public SizeChangeListener sizeChangeListener;

    public void setSizeChangeCallbackListener(SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    public interface SizeChangeListener {
        void onTextSizeSelected(int currentTextSize);
    }

    /**
     * 选中与触摸位置最近的档位，返回该档位的位置
     * A step's thumb is drawn half a step right of its position, so its hit zone is centred there.
     */
    public final int selectStep(float x) {
        // Step i's zone is the open range from pos to pos + stepWidth, and the first match wins,
        // so where the shifted first step overlaps step 1 the lower step is chosen. With 36px
        // steps, x = 50 falls in step 1's zone from 36 to 72 and sets the size to 36 + 6 = 42. A
        // touch exactly on a boundary or past the last zone changes nothing and returns 0.
        for (int i = 0; i < stepPositions.size(); i++) {
            int pos = stepPositions.get(i);
            if (Math.abs(pos + stepWidth / 2 - x) < stepWidth / 2) {
                thumbX = pos;
                currentTextSize = minTextSize + i * 6;
                return pos;
            }
        }
        return 0;
    }

    public void setFontScrollBgColor(int color) {
        this.backgroundColor = color;
        postInvalidate();
    }


    public void setFontScrollTextSize(int size) {
        this.textSize = size;
        postInvalidate();
    }

    public void setFontScrollTextColor(int color) {
        this.textColor = color;
        postInvalidate();
    }


    public void setFontScrollTextBgColor(int color) {
        this.thumbColor = color;
        postInvalidate();
    }

    public void setFontScrollImageColor(int color) {
        this.iconColor = color;
        postInvalidate();
    }


    public void setFontScrollWidth(int width) {
        this.barWidth = width;
        postInvalidate();
    }


    public void setFontScrollHeight(int height) {
        this.barHeight = height;
        postInvalidate();
    }

    public void setFontScrollMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
        postInvalidate();
    }


    public void setFontScrollMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
        postInvalidate();
    }


    public void setFontScrollCurrentTextSize(int currentTextSize) {
        // The next onDraw moves the thumb to this size's step if the size lies on the 6-wide grid
        // from minTextSize.
        this.currentTextSize = currentTextSize;
        postInvalidate();
    }
}
