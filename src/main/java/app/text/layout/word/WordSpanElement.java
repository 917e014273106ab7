/*
 * A WordElement that differs only by type, used for whitespace-ended spans.
 */
package app.text.layout.word;

public class WordSpanElement extends WordElement {
    public WordSpanElement(char[] chars, int start, int length) {
        super(chars, start, length);
    }
}
