/*
 * A Line that stores the given key and list as is and answers size and element lookups straight
 * from that list, so a bad index throws from the list.
 */
package app.text.layout.line;

import app.text.layout.source.LineSource;

import java.util.List;

public class TextLine extends Line {

    public String key;

    public List<LineSource> elements;

    public TextLine(String key, List<LineSource> elements) {
        this.key = key;

        this.elements = elements;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getSize() {
        return elements.size();
    }

    @Override
    public LineSource getElement(int index) {
        return elements.get(index);
    }
}
