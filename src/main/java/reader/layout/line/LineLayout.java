/*
 * Packs measured layout nodes into rows no wider than a limit, either from a ready node list
 * (splitIntoLines) or from one paragraph of a Line between optional start and end word positions
 * (layoutPage). Both walk nodes in order and measure each one. They start a new TextLine when the
 * running width would pass the limit and the node is visible, and a line's height is the largest
 * baseline among its nodes. layoutPage also expands each source element into factory-made before
 * nodes, the element's own node and after nodes, trims them by the positions, and stamps each line
 * with start and end TextWordPositions.
 */
package reader.layout.line;

import androidx.annotation.Nullable;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

import app.text.layout.line.Line;
import app.text.layout.source.LineSource;
import app.ui.node.LayoutNode;
import app.ui.node.NodeCreator;
import app.ui.node.NodeFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Breaks layout nodes into lines that fit into a given width.
 */
public class LineLayout {

    /**
     * @return List(Line)
     */
    @Nullable
    public static List<TextLine> splitIntoLines(
            int lineWidth,
            int lineHeight,
            @Nullable List<LayoutNode> elements,
            LineListener listener) {
        // Null or empty input yields null rather than an empty list, so callers must check for
        // null.
        if (Objects.isNull(elements) || elements.isEmpty()) {
            return null;
        }

        List<TextLine> returnLines = new ArrayList<>();

        int total = elements.size();
        TextLine line = null;
        float width = 0;
        float height = 0;
        for (int i = 0; i < total; i++) {
            LayoutNode layoutNode = elements.get(i);
            layoutNode.measureContent(lineWidth, lineHeight);
            float elementWidth = layoutNode.getWidthValue();
            float elementHeight = layoutNode.getBaseline();
            // move to next line
            if ((width + elementWidth) > lineWidth && layoutNode.isVisible()) {
                // Reached when a visible node would push width past lineWidth; e.g. lineWidth 100,
                // width 80 and a 30-wide node give 110 and close the line. line is null here only
                // when the first node already overflows, and then nothing is closed.
                if (null != line) {
                    line.setHeight(height);
                    line.setWidth(width);
                    if (listener != null) {
                        // onLineClosed receives i, the index of the node that did not fit and will
                        // open the next line.
                        listener.onLineClosed(i, line);
                    }
                    returnLines.add(line);
                }
                width = 0;
                height = 0;
                line = null;
            }
            if (null == line) {
                line = new TextLine();
                if (listener != null) {
                    listener.onLineOpened(i, line);
                }
            }
            line.addElement(layoutNode);
            width += elementWidth;
            height = Math.max(height, elementHeight);
        }
        // The line still open after the loop is closed here, reporting total - 1 as its end index.
        if (null != line) {
            line.setHeight(height);
            line.setWidth(width);
            if (listener != null) {
                listener.onLineClosed(total - 1, line);
            }
            returnLines.add(line);
        }
        return returnLines;
    }


    /**
     * Lays out elements startIndex..endIndex of one paragraph and returns the lines, possibly
     * none. textLine survives each outer iteration, so one line may hold nodes of several source
     * elements; it closes on overflow or after the last element.
     */
    public static List<TextLine> layoutPage(Line line,
                                            int pageW,
                                            int pageH,
                                            int paragraphIndex,
                                            TextWordPosition start,
                                            TextWordPosition end,
                                            NodeCreator nodeCreator,
                                            @Nullable NodeFactory elementFactory) {
        LineSource paragraph = line.getElement(paragraphIndex);
        int startIndex = 0;
        // start only trims when it lies in this paragraph; otherwise layout begins at element 0,
        // and a negative element index is clamped to 0.
        if (null != start && paragraphIndex == start.getParagraphIndex()) {
            startIndex = Math.max(0, start.getElementIndex());
        }
        int endIndex = paragraph.getSize() - 1;
        // An empty paragraph or a start past the end makes the loop run zero times, giving an
        // empty list.
        if (null != end && paragraphIndex == end.getParagraphIndex()) {
            endIndex = Math.min(end.getElementIndex(), endIndex);
        }

        List<TextLine> returnTextLines = new ArrayList<>();
        List<LayoutNode> elements = new ArrayList<>();
        float lineW = 0f;
        float lineH = 0f;
        TextLine textLine = null;

        for (int wi = startIndex; wi <= endIndex; wi++) {
            // elements is rebuilt per source element and holds, in order, the chosen before nodes,
            // the element's own node, then the chosen after nodes.
            elements.clear();
            LayoutNode layoutNode = nodeCreator.create(paragraph.getElement(wi));
            boolean onOriginCard = true;
            int truncateBefore = 0;
            int truncateAfter = 0;

            // At the start element, Before keeps before nodes from getBeforeIndex on; After drops
            // all before nodes and the origin and keeps after nodes from getAfterIndex; Origin
            // drops before nodes; any other position keeps everything.
            if (null != start && paragraphIndex == start.getParagraphIndex() && start.getElementIndex() == wi) {
                TextWordPosition.Position pos = start.getPosition();
                if (pos == TextWordPosition.Position.Before) {
                    truncateBefore = start.getBeforeIndex();
                    onOriginCard = true;
                } else if (pos == TextWordPosition.Position.After) {
                    truncateAfter = start.getAfterIndex();
                    truncateBefore = Integer.MAX_VALUE;
                    onOriginCard = false;
                } else {
                    truncateBefore = pos == TextWordPosition.Position.Origin ? Integer.MAX_VALUE : 0;
                    onOriginCard = true;
                }
            }
            // upper bounds of the before and after node ranges
            int truncateOrigin = Integer.MAX_VALUE;
            int truncateAfterEnd = Integer.MAX_VALUE;
            // At the end element, Before keeps before nodes up to getBeforeIndex inclusive and
            // drops the origin and after nodes, since MIN_VALUE empties the after range; After
            // keeps after nodes up to getAfterIndex; Origin drops after nodes; any other position
            // keeps all.
            if (null != end && paragraphIndex == end.getParagraphIndex() && end.getElementIndex() == wi) {
                TextWordPosition.Position pos = end.getPosition();
                if (pos == TextWordPosition.Position.Before) {
                    truncateOrigin = end.getBeforeIndex();
                    truncateAfterEnd = Integer.MIN_VALUE;
                    onOriginCard = false;
                } else if (pos == TextWordPosition.Position.After) {
                    truncateAfterEnd = end.getAfterIndex();
                    truncateOrigin = Integer.MAX_VALUE;
                } else {
                    truncateOrigin = Integer.MAX_VALUE;
                    truncateAfterEnd = pos == TextWordPosition.Position.Origin ? Integer.MIN_VALUE : Integer.MAX_VALUE;
                }
            }

            List<LayoutNode> beforeElements = null == elementFactory ? null : elementFactory.createNodesForRange(line, paragraphIndex, wi);
            // The positions record these full factory sizes, not the trimmed counts, as origin
            // index and length.
            int cardBeforeSize = null == beforeElements ? 0 : beforeElements.size();

            List<LayoutNode> afterElements = null == elementFactory ? null : elementFactory.createNodes(line, paragraphIndex, wi);
            int cardAfterSize = null == afterElements ? 0 : afterElements.size();

            int cardBeforeNum = 0;
            // Example: five before nodes, truncateBefore 2 and truncateOrigin 3 select indices 2
            // and 3; a MAX_VALUE start yields null.
            List<LayoutNode> selectedBeforeNodes = subListBounded(beforeElements, truncateBefore, truncateOrigin);
            if (null != selectedBeforeNodes && !selectedBeforeNodes.isEmpty()) {
                cardBeforeNum = selectedBeforeNodes.size();
                elements.addAll(selectedBeforeNodes);
            }

            int cardOriginNum = 0;
            if (onOriginCard) {
                elements.add(layoutNode);
                cardOriginNum = 1;
            }

            int cardAfterNum = 0;
            List<LayoutNode> selectedAfterNodes = subListClamped(afterElements, truncateAfter, truncateAfterEnd);
            if (null != selectedAfterNodes && !selectedAfterNodes.isEmpty()) {
                cardAfterNum = selectedAfterNodes.size();
                elements.addAll(selectedAfterNodes);
            }

            TextWordPosition.Position group = TextWordPosition.Position.Origin;
            int origin_before_offset = 0;
            int origin_after_offset = 0;
            // ti maps back to a group: first the before nodes, whose offset is truncateBefore + ti
            // into the factory list, then the origin, then the after nodes, offset from
            // truncateAfter. Offsets from an earlier group stay set, so positions carry the latest
            // ones seen.
            for (int ti = 0; ti < elements.size(); ti++) {
                if (ti < cardBeforeNum) {
                    group = TextWordPosition.Position.Before;
                    origin_before_offset = truncateBefore + ti;
                } else if (ti < (cardBeforeNum + cardOriginNum)) {
                    group = TextWordPosition.Position.Origin;
                } else if (ti >= (cardBeforeNum + cardOriginNum) && ti < (cardBeforeNum + cardOriginNum + cardAfterNum)) {
                    group = TextWordPosition.Position.After;
                    origin_after_offset = truncateAfter + (ti - cardBeforeNum - cardOriginNum);
                } else {
                    // elements always holds exactly the sum of the three counts, so this branch is
                    // not part of normal flow.
                    throw new RuntimeException();
                }
                LayoutNode element = elements.get(ti);
                element.measureContent(pageW, pageH);
                float elementW = element.getWidthValue();
                float elementH = element.getBaseline();

                // Same break rule as splitIntoLines against pageW; e.g. pageW 300, lineW 250 and a
                // visible 60-wide node give 310 and close the line before this node.
                if ((lineW + elementW) > pageW && element.isVisible()) {
                    if (null != textLine) {
                        textLine.setHeight(lineH);
                        textLine.setWidth(lineW);
                        // The end position is built for the node that did not fit, then passed
                        // through previous(), and that result becomes the closed line's end.
                        TextWordPosition endPositions = new TextWordPosition();
                        endPositions.setTextContent(line);
                        endPositions.setParagraphIndex(paragraphIndex);
                        endPositions.setPosition(group);
                        endPositions.setElementIndex(wi);
                        endPositions.setAfterIndex(origin_after_offset);
                        endPositions.setBeforeIndex(origin_before_offset);
                        endPositions.setLength(cardAfterSize);
                        endPositions.setOriginIndex(cardBeforeSize);
                        endPositions = endPositions.previous();
                        textLine.setEndPosition(endPositions);
                        returnTextLines.add(textLine);
                    }
                    lineW = 0;
                    lineH = 0;
                    textLine = null;
                }
                // A new line's start describes the node about to be added: its element, group and
                // offsets, with full before size as origin index and full after size as length.
                if (null == textLine) {
                    textLine = new TextLine();
                    TextWordPosition startPosition = new TextWordPosition();
                    startPosition.setTextContent(line);
                    startPosition.setParagraphIndex(paragraphIndex);
                    startPosition.setElementIndex(wi);
                    startPosition.setPosition(group);
                    startPosition.setOriginIndex(cardBeforeSize);
                    startPosition.setBeforeIndex(origin_before_offset);
                    startPosition.setLength(cardAfterSize);
                    startPosition.setAfterIndex(origin_after_offset);
                    textLine.setStartPosition(startPosition);
                }

                textLine.addElement(element);
                lineW += elementW;
                lineH = Math.max(lineH, elementH);
            }

            // The final line closes only after the last source element, and its end describes the
            // last node placed without previous(); if that element gave no nodes, group is Origin
            // with zero offsets.
            if (wi == endIndex && null != textLine) {
                textLine.setHeight(lineH);
                textLine.setWidth(lineW);
                TextWordPosition endPositions = new TextWordPosition();
                endPositions.setTextContent(line);
                endPositions.setParagraphIndex(paragraphIndex);
                endPositions.setElementIndex(endIndex);
                endPositions.setPosition(group);
                endPositions.setOriginIndex(cardBeforeSize);
                endPositions.setBeforeIndex(origin_before_offset);
                endPositions.setLength(cardAfterSize);
                endPositions.setAfterIndex(origin_after_offset);
                textLine.setEndPosition(endPositions);
                returnTextLines.add(textLine);
            }

        }
        return returnTextLines;
    }

    /**
     * Returns indices from through to inclusive, clamped to the list, as a subList view, or null
     * when the range is inverted, the list is null, or nothing remains; e.g. size 5, from -2, to
     * 10 gives all five.
     */
    public static List<LayoutNode> subListBounded(@Nullable List<LayoutNode> elements, int from, int to) {
        if (from > to) {
            return null;
        }
        if (null == elements) {
            return null;
        }
        int total = elements.size();
        int start = Math.max(0, from);
        if (start > (total - 1)) {
            return null;
        }
        int end = Math.min(total - 1, to);
        if (end < start) {
            return null;
        }
        return elements.subList(start, end + 1);
    }

    /**
     * Same inclusive clamped rule, used for after nodes; a to of Integer.MIN_VALUE always yields
     * null.
     */
    public static List<LayoutNode> subListClamped(@Nullable List<LayoutNode> elements, int from, int to) {
        if (from > to) {
            return null;
        }
        if (null == elements) {
            return null;
        }
        int total = elements.size();
        int start = Math.max(0, from);
        if (start > (total - 1)) {
            return null;
        }
        int end = Math.min(total - 1, to);
        if (end < start) {
            return null;
        }
        return elements.subList(start, end + 1);
    }

    public static float totalHeight(@Nullable List<TextLine> lines) {
        if (null != lines && !lines.isEmpty()) {
            float height = 0;
            for (TextLine line : lines) {
                height += line.getHeight();
            }
            return height;
        }
        return 0;
    }

    /**
     * Callbacks from splitIntoLines: onLineOpened gets the index of a line's first node,
     * onLineClosed the index passed when the line closes.
     */
    public interface LineListener {
        void onLineOpened(int index, TextLine textLine);

        void onLineClosed(int endIndex, TextLine textLine);
    }
}
