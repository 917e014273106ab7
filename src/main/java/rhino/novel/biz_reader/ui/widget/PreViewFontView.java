/*
 * Draws a font preview: the lines given to setText are wrapped to the view width and at most four
 * lines are drawn, the last one cut with dots when text remains. layoutLines rebuilds wrappedLines
 * from sourceLines after a change of size, text or typeface, and onDraw paints the lines at fixed
 * baseline steps.
 */
package rhino.novel.biz_reader.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.selbevia.midunovel.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体预览
 */

public class PreViewFontView extends View {
    public List<String> sourceLines = new ArrayList<>();
    public List<String> wrappedLines = new ArrayList<>();
    public TextPaint textPaint;
    public float textSize;
    public int lineSpacing; // 行间距

    public PreViewFontView(Context context) {
        super(context);
        initPaint();
    }

    public PreViewFontView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PreViewFontView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public PreViewFontView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    public final void initPaint() {
        textSize = ScreenUtils.sp2px(getContext(), 18);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#FF202020"));
        lineSpacing = ScreenUtils.dp2px(getContext(), 12);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = textSize; // 第一行的基线位置
        // Wrapping produces nothing while the width is 0, so text set before layout is wrapped
        // here on the first draw.
        if (wrappedLines.isEmpty()) {
            layoutLines(getWidth());
        }
        for (int i = 0; i < wrappedLines.size(); i++) {
            canvas.drawText(wrappedLines.get(i), 0, y, textPaint);
            // With 18sp at scale 3 (54px) and 12dp spacing at density 3 (36px), the baselines fall
            // at 54, 144, 234 and 324.
            y += lineSpacing + textSize; // 更新下一行的基线位置
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutLines(w); // 视图大小改变时重新计算布局
    }

    public final void layoutLines(int maxWidth) {
        // With no text set, the previous lines are kept.
        if (sourceLines.isEmpty()) {
            return;
        }
        wrappedLines.clear();
        // 遍历每一行进行换行处理
        for (String sourceLine : sourceLines) {
            wrapLine(maxWidth, sourceLine);
        }
    }

    public final void wrapLine(int maxWidth, String text) {
        if (TextUtils.isEmpty(text) || maxWidth <= 0) {
            return;
        }
        // The four-line limit counts lines from all source lines together; once it is reached,
        // later source lines are dropped without dots.
        if (wrappedLines.size() >= 4) {
            return;
        }
        String line = new String(text);
        do {
            if (line.length() <= 0) {
                return;
            }
            // breakText counts how many leading characters fit in maxWidth. Each pass adds one
            // line, so the loop ends after at most four lines even when a pass fits nothing.
            int fittingChars = textPaint.breakText(line, true, maxWidth, null);
            wrappedLines.add(line.substring(0, fittingChars));
            line = line.substring(fittingChars);
        } while (wrappedLines.size() < 4);
        if (TextUtils.isEmpty(line)) {
            return;
        }
        // Text is left over after the fourth line, so the last character of that line is replaced
        // by three dots; for example, abcdef becomes abcde followed by three dots.
        int index = wrappedLines.size() - 1;
        String lastLine = wrappedLines.get(index);
        if (lastLine != null && lastLine.length() > 1) {
            lastLine = lastLine.substring(0, lastLine.length() - 1) + "...";
            wrappedLines.set(index, lastLine);
        }
    }

    public void setText(List<String> texts) {
        // Null or empty input is ignored, so the current preview stays.
        if (texts == null || texts.isEmpty()) {
            return;
        }
        sourceLines.clear();
        sourceLines.addAll(texts);
        layoutLines(getWidth()); // 确保文本变化后重新布局
        postInvalidate();
    }

    public void setFontType(Typeface typeface) {
        if (typeface == null) {
            return;
        }
        textPaint.setTypeface(typeface);
        // A new typeface changes the character widths, so the lines are wrapped again.
        layoutLines(getWidth());
        postInvalidate();
    }
}
