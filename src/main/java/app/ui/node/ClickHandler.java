/*
 * Callback a TextNode asks from hasHit; its boolean answer becomes the node's hit result for the
 * tapped word.
 */
package app.ui.node;

import app.text.layout.element.TextElement;

public interface ClickHandler {

    boolean handleClick(DataNode node, TextElement data);

}
