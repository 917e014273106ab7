/*
 * Turns a char array into LineSource lines whose elements are WordElements carrying the given
 * style. splitLines makes one element per char and one line per non-empty text line, splitWords
 * makes one element per whitespace-ended span, and splitCharacters makes one element per char in a
 * single line. Each method appends to the caller's result list and returns it, or returns null if
 * anything throws, by which time some lines may already have been appended.
 */
package app.text.layout;

import android.content.Context;

import app.text.layout.element.TextElement;
import app.text.layout.source.LineSource;
import app.text.layout.source.SimpleLine;
import app.text.layout.style.TextStyle;
import app.text.layout.word.WordElement;
import app.text.layout.word.WordSpanElement;

import java.util.ArrayList;
import java.util.List;

public class TextSplitter {

    public TextSplitter(Context context) {

    }

    public List<LineSource> splitLines(char[] chars, List<LineSource> result, TextStyle style) {

        try {
            // One element list backs all lines; each SimpleLine is a window of it given by an
            // offset and a count.
            List<TextElement> elements = new ArrayList<>();

            int last = 0;
            int oldCount = 0;
            int spaceCount = 0;

            for (int i = 0, len = chars.length; i < len; i++) {

                char c = chars[i];
                // A newline closes the current line only if it holds elements, so blank lines
                // vanish; for "ab\n\ncd" the lines are (offset 0, count 2) and (offset 2, count
                // 2).
                if (c == '\n') {
                    if (oldCount > 0) {

                        SimpleLine line = new SimpleLine(elements, last, oldCount);
                        result.add(line);
                        last += oldCount;
                        oldCount = 0;
                        spaceCount = 0;
                    }
                } else if (c == '\r') {
                    // do nothing
                } else {
                    // spaceCount is reset only at a newline, so at most two whitespace elements
                    // are kept per line and later ones are skipped without being counted; "a b c
                    // d" gives a, SPACE, b, SPACE, c, d.
                    if (Character.isWhitespace(c)) {

                        if (spaceCount >= 2) {
                            continue;
                        }

                        elements.add(WordElement.SPACE);

                        ++spaceCount;

                    } else {
                        final WordElement wordElement = new WordElement(chars, i, 1);
                        // apply style
                        wordElement.setStyle(style);

                        elements.add(wordElement);
                    }

                    ++oldCount;
                }
            }

            // Flushes the text after the last newline, which no newline has closed.
            if (oldCount != 0) {

                SimpleLine line = new SimpleLine(elements, last, oldCount);

                result.add(line);
            }

            return result;

        } catch (Throwable e) {

        }

        return null;
    }

    /**
     * 按空白分割文本中的连续字符
     */
    public List<LineSource> splitWords(char[] chars, List<LineSource> result, TextStyle style, String uri) {

        try {
            List<TextElement> elements = new ArrayList<>();

            int count = 0;
            int last = 0;
            int len = chars.length;

            for (int i = 0; i < len; i++) {

                char c = chars[i];
                // A run of whitespace gives one span per char: "a  b" yields "a " (0,2), " " (2,1)
                // and "b" (3,1); all spans go into one SimpleLine keyed by uri at offset 0.
                if (Character.isWhitespace(c)) {

                    // Each whitespace closes a span from last through i inclusive, and the next
                    // span starts after it. Example: "ab cd" gives "ab " (0,3) and "cd" (3,2).
                    WordElement el = new WordSpanElement(chars, last, i - last + 1);

                    ++count;

                    elements.add(el);
                    el.setStyle(style);

                    last = i + 1;

                }

                // The last char closes a final span, unless it is whitespace, which has already
                // closed one.
                if (i == len - 1 && last <= i) {
                    WordElement el = new WordSpanElement(chars, last, i - last + 1);

                    ++count;

                    elements.add(el);
                    el.setStyle(style);

                    last = i;
                }
            }

            // Empty input adds no line and returns result unchanged.
            if (count != 0) {

                SimpleLine line = new SimpleLine(uri, elements, 0, count);

                result.add(line);
            }

            return result;

        } catch (Throwable e) {

        }

        return null;
    }

    /**
     * 分割每一个文字
     */
    public List<LineSource> splitCharacters(char[] chars, List<LineSource> result, TextStyle style, String uri) {

        try {
            List<TextElement> elements = new ArrayList<>();

            int count = 0;
            int spaceCount = 0;

            for (int i = 0, len = chars.length; i < len; i++) {

                char c = chars[i];
                // spaceCount is never reset and newlines count as whitespace, so only the first
                // two whitespace chars of the whole text become SPACE elements.
                if (Character.isWhitespace(c)) {

                    if (spaceCount >= 2) {
                        continue;
                    }

                    elements.add(WordElement.SPACE);

                    ++spaceCount;
                } else {
                    final WordElement el = new WordElement(chars, i, 1);
                    el.setStyle(style);

                    elements.add(el);
                }

                ++count;
            }

            if (count != 0) {

                SimpleLine line = new SimpleLine(uri, elements, 0, count);

                result.add(line);
            }

            return result;

        } catch (Throwable e) {

        }

        return null;
    }
}
