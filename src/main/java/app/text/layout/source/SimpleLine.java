/*
 * A LineSource that views count elements of a possibly shared list, starting at offset, with an
 * optional key.
 */
package app.text.layout.source;

import app.text.layout.element.TextElement;

import java.util.List;

public class SimpleLine implements LineSource {

    public String key;

    public List<TextElement> elements;
    public int offset;
    public int count;

    /**
     * Leaves key null.
     */
    public SimpleLine(List<TextElement> elements, int offset, int count) {

        this.elements = elements;
        this.offset = offset;
        this.count = count;
    }

    public SimpleLine(String key, List<TextElement> elements, int offset, int count) {
        this.key = key;

        this.elements = elements;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getSize() {
        return count;
    }

    @Override
    public TextElement getElement(int index) {

        // Index i maps to elements[offset + i]; with offset 2 and count 2, index 1 reads element 3
        // and index 2 throws.
        if (index > count - 1) {
            throw new IndexOutOfBoundsException();
        }

        final int size = elements.size();
        if (size > offset + index) {
            return elements.get(offset + index);
        }

        return elements.get(offset + index);
    }
}
