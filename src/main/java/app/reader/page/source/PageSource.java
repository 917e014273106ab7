/*
 * Lets a page look up its LayoutNode elements and an int-keyed word count.
 */
package app.reader.page.source;

import app.ui.node.LayoutNode;

import java.util.List;

public interface PageSource {

    int countWords(int i);

    List<LayoutNode> getElements();
}
