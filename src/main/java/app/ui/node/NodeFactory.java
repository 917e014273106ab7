/*
 * Builds the list of layout nodes for a Line, either over a range of paragraph indexes or starting
 * from a given line index and word index.
 */
package app.ui.node;

import java.util.List;

import app.text.layout.line.Line;

public interface NodeFactory {

    List<LayoutNode> createNodesForRange(Line line, int startParagraphIndex, int endParagraphIndex);

    List<LayoutNode> createNodes(Line line, int startLineIndex, int startWordIndex);

}
