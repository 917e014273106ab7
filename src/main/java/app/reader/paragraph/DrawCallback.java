/*
 * Receives page drawing events: a start signal, single rectangles, and a selection span given by
 * its two positions and their layout nodes.
 */
package app.reader.paragraph;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

import app.ui.node.LayoutNode;

public interface DrawCallback {

    void onDrawBegin();

    void drawRect(float left, float top, float right, float bottom);

    void drawSelection(TextWordPosition start, TextWordPosition end, LayoutNode startChild, LayoutNode endChild);
}
