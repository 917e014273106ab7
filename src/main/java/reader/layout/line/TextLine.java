/*
 * Holds one laid-out row of nodes together with its measured size, its start and end reading
 * positions and an optional background. LineLayout fills it through addElement, setWidth,
 * setHeight and the position setters; justify then assigns each node's x and y offsets, which draw
 * and elementAt rely on. Lifecycle callbacks are forwarded to every node in list order through
 * forEachElement, and notifyHost tells an optional LineHost that the line was released.
 */
package reader.layout.line;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.selbevia.refactor.midureader.ui.line.RangeStyle;
import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

import app.ui.node.LayoutNode;
import app.ui.node.NodeLifecycle;
import app.reader.page.layout.PageHost;
import app.reader.page.layout.PositionProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A line is a group of nodes.
 */
public class TextLine implements PositionProvider, NodeLifecycle {

    /**
     * Both positions are final; setStartPosition and setEndPosition hand the argument to copyFrom
     * on these instances instead of replacing them, so references obtained from the getters stay
     * the same object.
     */
    public final TextWordPosition startPosition = new TextWordPosition();
    public final TextWordPosition endPosition = new TextWordPosition();
    public final List<LayoutNode> elements = new ArrayList<>();
    /**
     * background is read and written under the line's own lock in setBackground and
     * drawBackground, so drawing and replacing it never overlap.
     */
    public Drawable background;
    /**
     * height is the largest node baseline and width the sum of node widths, as LineLayout sets
     * them.
     */
    public float height;
    public float width;
    @Nullable
    public LineHost host;

    /**
     * set line background.
     *
     * @param background background.
     */
    public void setBackground(Drawable background) {
        synchronized (this) {
            this.background = background;
        }
    }

    /**
     * set line height
     *
     * @param height line height.
     * @return the line.
     */
    public TextLine setHeight(float height) {
        this.height = height;
        return this;
    }

    /**
     * set line width
     *
     * @param width line width.
     * @return the line.
     */
    public TextLine setWidth(float width) {
        this.width = width;
        return this;
    }

    @Override
    public void onDispose() {
        forEachElement(NodeLifecycle::onDispose);
    }

    public List<LayoutNode> getElements() {
        return elements;
    }

    @Override
    public TextWordPosition getStartPosition() {
        return startPosition;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public final void startElements() {
        for (LayoutNode element : getElements()) {
            element.runOnMeasure();
        }
    }

    public final void stopElements() {
        for (LayoutNode element : getElements()) {
            element.runOnLayout();
        }
    }

    public void resetElements() {
        for (LayoutNode element : getElements()) {
            element.runOnDraw();
        }
    }

    public void notifyHost() {
        // Without a host the release is skipped.
        if (null != host) {
            host.onLineReleased(this);
        }
    }

    public void setStartPosition(TextWordPosition startPosition) {
        this.startPosition.copyFrom(startPosition);
    }

    @Override
    public void onResume() {
        forEachElement(NodeLifecycle::onResume);
    }

    public void addElement(LayoutNode element) {
        this.elements.add(element);
    }

    @Override
    public void onPause() {
        forEachElement(NodeLifecycle::onPause);
    }

    @Override
    public void onAttachChild(ViewGroup group) {
        forEachElement(nodeLifecycle -> nodeLifecycle.onAttachChild(group));
    }

    @Override
    public TextWordPosition getEndPosition() {
        return endPosition;
    }

    @Override
    public void onDetach(ViewGroup group) {
        forEachElement(nodeLifecycle -> nodeLifecycle.onDetach(group));
    }

    public void setEndPosition(TextWordPosition endPosition) {
        this.endPosition.copyFrom(endPosition);
    }

    public final void drawBackground(Canvas canvas) {
        synchronized (this) {
            if (null != background) {
                background.draw(canvas);
            }
        }
    }

    @Override
    public void onHostChanged(PageHost host) {
        forEachElement(nodeLifecycle -> nodeLifecycle.onHostChanged(host));
    }

    @Override
    public void onAttach(ViewGroup group) {
        forEachElement(nodeLifecycle -> nodeLifecycle.onAttach(group));
    }

    /**
     * Every lifecycle override relies on this walk; each LayoutNode is passed as a NodeLifecycle,
     * in list order.
     */
    public final void forEachElement(ElementVisitor visitor) {
        for (LayoutNode element : getElements()) {
            visitor.visit(element);
        }
    }

    /**
     * An empty line draws nothing, not even its background. Each node is drawn with the canvas
     * moved to its offsets and clipped to its width by its baseline; restoreToCount undoes both
     * before the next node, so offsets are absolute within the line, not cumulative.
     */
    public void draw(Canvas canvas) {
        List<LayoutNode> elements = getElements();
        int total = null == elements ? 0 : elements.size();
        if (total <= 0) {
            return;
        }
        drawBackground(canvas);
        for (int i = 0; i < total; i++) {
            LayoutNode element = elements.get(i);
            int saveCount = canvas.save();
            canvas.translate(element.getOffsetX(), element.getOffsetY());
            canvas.clipRect(0, 0, element.getWidthValue(), element.getBaseline());
            element.drawNode(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Places all nodes at top and spreads them across the width left over, leftover. With pageW 300
     * and width 240, Center gives offset 30 and Right gives 60. Spread over 4 nodes with leftover
     * 60 adds 20 between nodes, so the last one ends at pageW. A negative leftover adds no gap.
     */
    public static void justify(TextLine line, RangeStyle where, int pageW, float top) {
        List<LayoutNode> elements = line.getElements();
        int total = null == elements ? 0 : elements.size();
        if (total <= 0) {
            return;
        }
        float lineW = line.getWidth();
        float leftover = pageW - lineW; // right width.
        boolean paragraphEnd = line.getEndPosition().isParagraphEnd();
        // The last line of a paragraph is not stretched: Spread falls back to Left.
        if (paragraphEnd && where == RangeStyle.Spread) {
            where = RangeStyle.Left;
        }
        float offset = 0;
        float distance = 0;
        switch (where) {
            case Left:
            default:
                break;
            case Center:
                offset = leftover / 2.0f;
                break;
            case Right:
                offset = leftover;
                break;
            case Spread:
                // A line of total nodes has total - 1 gaps, and a leftover of 0 or less keeps the
                // nodes packed.
                distance = leftover > 0 ? (leftover / (total - 1)) : 0;
                offset = 0;
                break;
        }
        for (int i = 0; i < total; i++) {
            LayoutNode element = elements.get(i);
            element.setOffsetX(offset);
            element.setOffsetY(top);
            // Offsets accumulate from the first node, so with Right the first node starts at
            // leftover and each later one follows directly.
            offset += element.getWidthValue() + distance;
        }
    }

    @Nullable
    public LayoutNode elementAt(float x) {
        for (LayoutNode node : getElements()) {
            float startX = node.getOffsetX();
            float endX = startX + node.getWidthValue();
            if (x >= startX && x < endX) {
                return node;
            }
        }
        return null;
    }

    /**
     * Host that is notified by {@link #notifyHost()}.
     */
    public interface LineHost {

        /**
         * @param line this line.
         */
        void onLineReleased(TextLine line);
    }

    public interface ElementVisitor {

        void visit(NodeLifecycle nodeLifecycle);
    }
}
