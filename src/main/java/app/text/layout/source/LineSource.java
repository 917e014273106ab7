/*
 * Contract for a keyed, indexed sequence of TextElements.
 */
package app.text.layout.source;

import app.text.layout.element.TextElement;

public interface LineSource {

    String getKey();

    int getSize();

    TextElement getElement(int index);
}
