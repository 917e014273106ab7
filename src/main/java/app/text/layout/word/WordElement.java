/*
 * A styled window onto a char array that covers length chars from start; the array is held by
 * reference, not copied.
 */
package app.text.layout.word;

import app.text.layout.element.TextElement;
import app.text.layout.style.TextStyle;

/**
 * 连续字符级别的组成
 */
public class WordElement extends TextElement {

    /**
     * One instance is shared by every space, so a style set on it would apply to all uses;
     * TextSplitter adds it unstyled.
     */
    public static final WordElement SPACE = new WordElement("米");

    /**
     * The shared empty word: no characters, skipped when text is collected.
     */
    public static final WordElement EMPTY = new EmptyWordElement();

    public char[] chars;
    public int start;
    public int length;
    public TextStyle style;

    public WordElement(char[] chars, int start, int length) {
        this.chars = chars;
        this.start = start;
        this.length = length;
    }

    /**
     * Copies the string into a new array and covers all of it.
     */
    public WordElement(String text) {
        this(text.toCharArray(), 0, text.length());
    }

    public WordElement setStyle(TextStyle style) {
        this.style = style;
        return this;
    }

    public char[] getChars() {
        return chars;
    }

    public int getStart() {
        return start;
    }

    public TextStyle getStyle() {
        return style;
    }

    @Override
    public String toString() {
        // Builds the text from the window, or uses an empty string when chars is null.
        return "MDTextWordElement{" +
                "c=" + (chars == null ? "" : new String(chars, start, length)) +
                '}';
    }

    public int getLength() {
        return length;
    }
}
