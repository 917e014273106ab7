/*
 * Turns a TextElement into the matching LayoutNode. The context, click handler and node listener
 * stored here are handed to each node it creates; set them before calling create so the nodes pick
 * them up.
 */
package app.ui.node;

import android.content.Context;

import app.text.layout.element.TextElement;
import app.text.layout.element.image.ImageElement;
import app.text.layout.word.EmptyWordElement;
import app.text.layout.word.WordElement;
import app.text.layout.word.WordSpanElement;

public class NodeCreator {

    public Context context;
    public ClickHandler listener;
    public NodeListener visibilityListener;

    public NodeCreator(Context context) {
        this.context = context;
    }

    public void setClickHandler(ClickHandler listener) {
        this.listener = listener;
    }

    public void setNodeListener(NodeListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public LayoutNode create(TextElement data) {
        // Every element equal to WordElement.EMPTY maps to the one shared TextNode.EMPTY instead
        // of a new node.
        if (data.equals(WordElement.EMPTY)) {
            return TextNode.EMPTY;
        }
        LayoutNode result = null;
        // Both subtypes are checked before the plain WordElement branch. Both are cast or passed
        // as WordElement, so they would otherwise fall into that branch.
        if (data instanceof WordSpanElement) {
            // Span lines get no click handler or node listener, unlike break and word nodes.
            result = new LineTextNode((WordElement) data);
        } else if (data instanceof EmptyWordElement) {
            TextNode node = new BreakTextNode((EmptyWordElement) data);
            node.setClickHandler(listener);
            node.setNodeListener(visibilityListener);
            result = node;
        } else if (data instanceof WordElement) {
            TextNode node = new TextNode((WordElement) data);
            node.setClickHandler(listener);
            node.setNodeListener(visibilityListener);
            result = node;
        } else if (data instanceof ImageElement) {
            result = new ImageNode(context, (ImageElement) data);
        }
        // Elements of any other type give null, so callers must handle a missing node.
        return result;
    }

}
