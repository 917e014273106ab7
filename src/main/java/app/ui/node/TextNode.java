/*
 * Measures and draws one word with a Paint built from its TextStyle. The style comes from the word
 * itself or, if it has none, from the ContentManager default. measure caches its size in
 * measuredWidth and measuredHeight and recomputes only when the style changes. measure,
 * onInvalidate and drawContent all lock the node while they use the paint, so a worker-thread
 * measure cannot rebuild it while it is being drawn.
 */
package app.ui.node;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.reader.util.PunctuationCheck;
import app.render.ContentManager;
import app.text.layout.style.TextStyle;
import app.text.layout.word.WordElement;

/**
 * ClassName : TextNode
 * Description : 文字排版单位
 */
public class TextNode extends DataNode<WordElement> {
    public final Paint paint;
    public TextStyle style;
    public float measuredWidth, measuredHeight, textHeight;
    public ClickHandler clickHandler;
    public NodeListener nodeListener;
    /**
     * One shared node for WordElement.EMPTY. It draws nothing and always takes its style from the
     * ContentManager default.
     */
    public static final TextNode EMPTY = new TextNode(WordElement.EMPTY) {
        @Override
        public void drawContent(Canvas canvas) {
        }

        @Override
        public TextStyle getStyle() {
            return ContentManager.getInstance().getStyleConfig().getTextStyle();
        }
    };

    public TextNode(WordElement data) {
        super(data);
        paint = new Paint();
        // -1 means not measured yet. getHeight returns -1 until the first measure.
        measuredWidth = -1;
        measuredHeight = -1;
        textHeight = -1;
    }

    public TextStyle getStyle() {
        TextStyle style = getData().getStyle();
        if (style == null) {
            style = ContentManager.getInstance().getStyleConfig().getTextStyle();
        }
        return style;
    }

    public boolean isStyleChanged() {
        // The EMPTY word always counts as changed, so it is measured again every time.
        return style == null || !style.equals(getStyle()) || getData() == WordElement.EMPTY;
    }

    public final void applyStyle() {
        this.style = getStyle();
        // Resetting first keeps settings from an earlier style out of the paint, such as a
        // typeface the new style does not set.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFakeBoldText(style.isBold());
        paint.setColor(style.getTextColor());
        paint.setTextSize(style.getTextSize());
        if (style.getTypeface() != null) {
            paint.setTypeface(style.getTypeface());
        }
    }

    public boolean hasHit(float x, float y) {
        if (clickHandler != null) {
            return clickHandler.handleClick(this, getData());
        }
        return super.hasHit(x, y);
    }

    public void measure(int containerWidth, int containerHeight) {
        // The cached size is reused only if both values are set and the style is unchanged;
        // otherwise the paint is rebuilt and the word measured again.
        if (measuredWidth != -1 && measuredHeight != -1 && !isStyleChanged()) {
            setSize(measuredWidth, measuredHeight);
            return;
        }
        synchronized (this) {
            applyStyle();
            WordElement word = getData();
            float width = paint.measureText(word.getChars(), word.getStart(), word.getLength());
            // Text height is the full font extent, from descent minus a negative ascent.
            float height = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
            float spacing = style.getSpacing();
            // A positive spacing is added to the height. Otherwise the height is scaled: height
            // 20, scale 1.5 and top and bottom padding 2 give 34.
            if (spacing > 0) {
                measuredHeight = spacing + height + getPaddingTop() + getPaddingBottom();
            } else {
                measuredHeight = style.getLineSpacingScale() * height + getPaddingTop() + getPaddingBottom();
            }
            measuredWidth = width + getPaddingLeft() + getPaddingRight();
            textHeight = height;
            setSize(measuredWidth, measuredHeight);
        }
    }

    @Override
    public boolean isVisible() {
        WordElement data = getData();
        // A word PunctuationCheck flags as punctuation reports itself as not visible.
        return !PunctuationCheck.isPunctuatedWord(data.getChars(), data.getStart(), data.getLength());
    }

    @Override
    public void dispose() {
        super.dispose();
        if (nodeListener != null) {
            nodeListener.onNodeAttached(this);
        }
    }

    @Override
    public void onInvalidate() {
        super.onInvalidate();
        synchronized (this) {
            applyStyle();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void resume() {
        super.resume();
        if (nodeListener != null) {
            nodeListener.onNodeDetached(this);
        }
    }

    @Override
    public float getHeight() {
        // The height without line spacing or padding is returned here, while height holds the full
        // measured value.
        return textHeight;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setNodeListener(NodeListener nodeListener) {
        this.nodeListener = nodeListener;
    }

    public void drawContent(Canvas canvas) {
        WordElement data = getData();
        char[] chars = data.getChars();
        int start = data.getStart();
        int length = data.getLength();
        int count = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Skip a leading whitespace character
        if (Character.isWhitespace(chars[start])) {
            start++;
            length--;
        }
        synchronized (this) {
            // The y position of -ascent puts the baseline so that the top of the text sits at the
            // padded origin.
            canvas.drawText(chars, start, length, 0, -paint.ascent(), paint);
        }
        canvas.restoreToCount(count);
    }
}
