/*
 * Keeps one page of book text as a synchronized list of laid-out lines and draws them, filling the
 * list forward from a start position, backward from an end position, or up to the end of the text,
 * as pageMode selects. updateState runs the fill and sets pageState, and drawPage draws only when
 * pageState is 1. onStart sets layoutPending and onHide clears it, which decides whether onLayout
 * reflows the existing lines or rebuilds them. A long press selects the touched paragraph and sets
 * two cursor handles. Scroll and drag events then move those handles through updateDragRange, and
 * release or fling commits the range to selectionListener. Other touches go to the node under the
 * finger, in that node's own coordinates.
 */
package com.selbevia.refactor.midureader.ui.page.book;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.render.ContentManager;
import app.text.layout.source.LineSource;
import reader.layout.line.LineLayout;
import reader.layout.line.TextLine;
import app.ui.node.ClickHandler;
import app.ui.node.LayoutNode;
import app.ui.node.NodeCreator;
import app.ui.node.NodeFactory;
import app.ui.node.NodeLifecycle;
import app.ui.node.NodeListener;
import app.ui.node.TextNode;
import app.reader.page.layout2.TextPage;
import app.reader.page.source.PageSource;
import app.reader.paragraph.CursorColor;
import app.reader.paragraph.CursorView;
import app.reader.paragraph.DrawCallback;

import com.selbevia.refactor.midureader.ui.line.RangeStyle;
import com.selbevia.refactor.midureader.ui.page.TextWordPosition;
import com.selbevia.refactor.midureader.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookPage extends TextPage {
    /**
     * Callback for forEachItem; each line is passed as a NodeLifecycle so lifecycle calls can be
     * applied to every line the same way.
     */
    public interface ItemAction {
        void accept(NodeLifecycle item);
    }

    /**
     * Visits the lines in list order, which is reading order from top to bottom.
     */
    public final void forEachItem(final ItemAction action) {
        for (TextLine lineLayout : items) {
            action.accept(lineLayout);
        }
    }

    /**
     * Lines in reading order; drawPage holds this list's lock while it draws, and each fill method
     * clears and rebuilds it.
     */
    public final List<TextLine> items = Collections.synchronizedList(new ArrayList<>());

    // 页面的状态，1 表示已就绪可绘制
    public int pageState = 2;
    /**
     * Source of the elements measured by measureCurrentItems and counted by mapPosition; when
     * null, those return null and -1, so no extra lines are inserted.
     */
    public PageSource pageMapper;
    /**
     * -1 means no mode has been chosen; updateState then leaves the page at state 2, so nothing is
     * drawn.
     */
    public int pageMode = -1;
    /**
     * Extra gap that layoutItems adds above each line starting a paragraph, except the first line;
     * the fill methods count the same gap against the available height.
     */
    public int lineSpacing;

    /**
     * Receives onDrawBegin when a selection is cleared, drawRect while dragging and drawSelection
     * when a range is committed; when it is null, these notifications are dropped.
     */
    public DrawCallback selectionListener;
    /**
     * Passed to TextLine.justify for each line in layoutItems.
     */
    public RangeStyle rangeStyle = RangeStyle.Spread;
    public boolean layoutPending = false;
    /**
     * When null, applyRangeToItems returns at once and no range is painted.
     */
    public CursorColor selectionFactory;  // 选择色
    // 当前选中的范围
    public LayoutNode selectionStart;
    /**
     * selectionStart and selectionEnd are the first and last selectable nodes of the current
     * selection; the drag, fling and release handlers do nothing while either one is null.
     */
    public LayoutNode selectionEnd;
    /**
     * Text positions of the selection, set by setRange or selectRange; fillNextPage applies them
     * again after each refill, and clearSelection leaves them as they are.
     */
    public TextWordPosition selectStartPos;
    public TextWordPosition selectEndPos;

    /**
     * True after a long press finds a paragraph start; while true, selectRange ignores new ranges
     * and a tap clears the selection instead of reaching a node.
     */
    public boolean selecting = false;
    /**
     * Set when applyRangeToItems paints a row; a later long press then clears the old backgrounds
     * before it starts a new selection.
     */
    public boolean selectionChanged = false;
    /**
     * The two handles are drawn on top of the lines in drawPage; their styles come from the style
     * config, and onLongPress does nothing while either style is null.
     */
    public CursorView startCursorHandle = new CursorView();
    public CursorView endCursorHandle = new CursorView();

    // 拖动的游标
    public enum DragCursor {
        // 没有拖动
        NORMAL,
        // 拖动START范围
        START,
        // 拖动END范围
        END;
    }
    /**
     * Set by onScrollStart and read by updateDragSelection; NORMAL is handled the same way as END
     * there.
     */
    public DragCursor dragCursor = DragCursor.NORMAL;

    /**
     * styleProvider and nodeCreator are passed to LineLayout.layoutPage to build each line's
     * nodes.
     */
    public NodeFactory styleProvider;
    public NodeCreator nodeCreator;
    /**
     * Used by isWithinTouchSlop to turn the 10dp slop into pixels.
     */
    public Context context;

    public BookPage(Context context) {
        super();
        // 创建后未被保存的行回调
        new TextLine.LineHost() {
            @Override
            public void onLineReleased(TextLine textLine) {
                notifyDrawableChanged();
            }
        };
        // The selection colour and, through applyStyleFromConfig, both cursor styles come from the
        // ContentManager singleton, so its style config must be available when a page is
        // constructed.
        this.selectionFactory = ContentManager.getInstance().getStyleConfig().getSelection();
        this.context = context;
        // Receives the click handler and node listener through setClickHandler and
        // setNodeListener.
        nodeCreator = new NodeCreator(context);
        applyStyleFromConfig();
    }

    @Override
    public void onStart() {
        // The flag is set even when there are no lines, so the next onLayout reflows instead of
        // rebuilding.
        layoutPending = true;

        if (this.items.isEmpty()) {
            return;
        }

        // Each kept line is attached to this page as its host again, then resumed.
        forEachItem((item) -> {
            item.onHostChanged(this);
            item.onResume();
        });
    }

    @Override
    public void onEndChanged() {
        // A change to either bound reruns updateState, which refills the lines for the current
        // pageMode.
        super.onEndChanged();
        // 重新计算显示范围
        updateState();
    }

    @Override
    public void onStartChanged() {
        super.onStartChanged();
        // 重新计算显示范围
        updateState();
    }

    /**
     * Assigns each line its vertical position. A line whose start position reports a paragraph start
     * gets lineSpacing added above it, except the first line. Example: heights 20, 20, 20 with the
     * third starting a paragraph and lineSpacing 8 give y = 0, 20, 48.
     */
    public final void layoutItems() {
        float layoutY = 0f;
        List<TextLine> items = this.items;
        final int count = items.size();
        for (int i = 0; i < count; ++i) {
            TextLine item = items.get(i);
            // 段落之间插入行距
            if (i > 0 && item.getStartPosition().isParagraphStart()) {
                layoutY += lineSpacing;
            }
            float textHeight = item.getHeight();
            // The height is read before justify, and layoutY is the top edge handed to the line.
            TextLine.justify(item, rangeStyle, getInnerWidth(), layoutY);
            layoutY += textHeight;
        }
    }

    /**
     * Re-measures the current lines at the current inner size. Lines are kept while their bottom
     * fits, and the rest are disposed. The list is copied and cleared first, so lines are added
     * back one at a time only when they fit.
     */
    public final void reflowItems() {
        List<TextLine> items = new ArrayList<>();
        items.addAll(this.items);
        this.items.clear();
        float total = 0;

        TextLine item;
        float layoutY;
        float maxHeight, textHeight;
        int size = items.size();
        int innerHeight = getInnerHeight();
        for (int i = 0; i < size; ++i) {
            item = items.get(i);

            // A line's height is the largest baseline among its nodes, not the tallest node; a
            // line with no nodes gets height 0.
            maxHeight = 0;
            for (LayoutNode layout : item.getElements()) {
                layout.measureContent(getInnerWidth(), getInnerHeight());
                // 跟随基线在最高处
                if (layout.getBaseline() > maxHeight) {
                    maxHeight = layout.getBaseline();
                }
            }

            item.setHeight(maxHeight);
            layoutY = total;

            textHeight = maxHeight;
            total += textHeight;
            // total only grows, so once one line overflows, every later line overflows too.
            // Example: inner height 100 and heights 40, 40, 40 give tops 0, 40, 80; the third
            // would end at 120, so it is disposed.
            if (layoutY + textHeight <= innerHeight) {
                this.items.add(item);
            } else {
                // 超出高度的行移除并释放
                item.setBackground(getBackground());
                item.onDispose();
            }
        }

        // 成功拆分0-末尾页，计算尾坐标。
        if (this.items.size() > 0) {
            // The end position moves to the last kept line; if no line fits, endPos is left
            // unchanged.
            endPos.copyFrom(this.items.get(this.items.size() - 1).getEndPosition());
        }
    }

    /**
     * Removes every line's background, which is where a selection is painted; callers follow this
     * with notifyDrawableChanged so the change is repainted.
     */
    public final void clearDrawables() {
        for (TextLine row : items) {
            row.setBackground(null);
        }
    }

    /**
     * Ends selection mode, detaches both cursor handles from their nodes, repaints and tells the
     * listener through onDrawBegin.
     */
    public void clearSelection() {
        selecting = false;
        selectionStart = null;
        selectionEnd = null;
        startCursorHandle.clearTarget();
        endCursorHandle.clearTarget();
        dragCursor = DragCursor.NORMAL;

        clearDrawables();

        // 重绘子项目
        notifyDrawableChanged();

        if (selectionListener != null) {
            selectionListener.onDrawBegin();
        }
    }

    /**
     * Walks the lines from the bottom up and returns the first selectable node of the lowest line
     * that has one, not the last node on the page. isOnLastLine and findNodeOnLine use it to find
     * the page's final text line.
     */
    public final LayoutNode findLastSelectable() {
        if (items.isEmpty()) {
            return null;
        }

        LayoutNode las = null;
        TextLine tRow;
        for (int i = this.items.size() - 1; i >= 0; i--) {
            tRow = this.items.get(i);
            las = findFirstSelectableNode(tRow);
            if (las != null) {
                return las;
            }
        }

        return null;
    }

    public List<TextLine> getItems() {
        return items;
    }

    public int getPageState() {
        return pageState;
    }

    public boolean isSelecting() {
        return selecting;
    }

    // 计算出已经选择好的范围，因为滚动等操作可能导致无法渲染选择范围。
    // 重新普通选择上下文，那么就要重新找到 选择的起止位置。
    public final void computeSelection() {
        // Rebuilds text positions for the chosen nodes. cItemIndex counts only TextNodes, so a
        // node's element index is the row's starting element index plus the number of text nodes
        // before it in that row. Example: a row starting at element 10 whose selected node is its
        // third text node gives element 12. The paragraph and text content are taken from the
        // row's start.
        TextWordPosition startPos = null, endPos = null;
        LayoutNode node;
        List<LayoutNode> rowNodes;

        for (TextLine row : items) {

            rowNodes = row.getElements();
            int cItemIndex = 0;
            for (int r = 0; r < rowNodes.size(); r++) {
                node = rowNodes.get(r);
                if (!(node instanceof TextNode)) {
                    continue;
                }

                // Nodes are matched with equals against the nodes stored by captureSelection.
                if (node.equals(selectionStart)) {
                    startPos = new TextWordPosition();
                    startPos.setParagraphIndex(row.getStartPosition().getParagraphIndex());
                    startPos.setElementIndex(row.getStartPosition().getElementIndex() + cItemIndex);
                    startPos.setTextContent(row.getStartPosition().getTextContent());
                }
                // The walk stops at the end node, so the listener is told only when the start node
                // came earlier in reading order.
                if (node.equals(selectionEnd)) {
                    endPos = new TextWordPosition();
                    endPos.setParagraphIndex(row.getStartPosition().getParagraphIndex());
                    endPos.setElementIndex(row.getStartPosition().getElementIndex() + cItemIndex);
                    endPos.setTextContent(row.getStartPosition().getTextContent());

                    // 同时存在才回调
                    if (startPos != null) {
                        notifySelection(startPos, endPos, this.selectionStart, this.selectionEnd);
                    }

                    return;
                }
                cItemIndex++;
            }
        }
    }

    public void updateState() {
        // State 0 marks the page as being refilled, so drawPage skips it until the state becomes
        // 1.
        pageState = 0;

        int width = getInnerWidth();
        int height = getInnerHeight();
        // The page is marked not ready only when both inner dimensions are zero or less; a page
        // with just one zero dimension is still filled.
        if ((width <= 0 && height <= 0) || pageMode == -1) {
            pageState = 2;
            return;
        }

        // 模式 0 向后填充，1 向前填充，2 跳到末尾
        if (pageMode == 0 && !getStartPosition().isEmpty()) {
            fillNextPage();
            pageState = 1;
        } else if (this.pageMode == 1 && !getEndPosition().isEmpty()) {
            fillPreviousPage();
            pageState = 1;
        } else if (this.pageMode == 2) {
            skipToEnd();
            pageState = 1;
        } else {
            pageState = 2;
        }
    }

    /**
     * Refills the page backward from its end position. Paragraphs are walked from the end
     * paragraph down to 0, and each paragraph's lines are visited from last to first. Each line is
     * inserted at index 0, so the list stays in reading order.
     */
    public final void fillPreviousPage() {
        items.clear();

        int layoutY;
        float totalHeight;
        TextWordPosition startSnapshot;

        // The end position serves as a provisional start until lines are collected.
        startPos.copyFrom(getEndPosition());
        // Lines measured from pageMapper are reserved out of the inner height, and insertItems
        // adds them back after the text lines.
        List<TextLine> lines = measureCurrentItems();
        float actualHeight = LineLayout.totalHeight(lines);
        // 可用高度
        float layoutHeight = getInnerHeight() - actualHeight;

        // 段落间距累计
        layoutY = 0;
        totalHeight = 0;

        int index;
        boolean stop = false;
        int paragraphIndex = getEndPosition().getParagraphIndex();
        for (index = paragraphIndex; (index >= 0); index--) {
            // Lines are built up to the page's end position; the start bound is null, so each
            // earlier paragraph is laid out in full.
            List<TextLine> list = LineLayout.layoutPage(getEndPosition().getTextContent(),
                    getInnerWidth(),
                    getInnerHeight(),
                    index,
                    null,
                    getEndPosition(),
                    nodeCreator,
                    styleProvider);

            int entityCount = list == null ? 0 : list.size();
            for (int entityIndex = entityCount - 1; entityIndex >= 0; entityIndex--) {
                TextLine line = list.get(entityIndex);
                // A line fits when the paragraph gaps collected so far plus all line heights stay
                // within the budget. Example: budget 100, lineSpacing 8, 60 already used and one
                // gap crossed: a 30-high line gives 8 + 90 = 98 and fits; a further 10-high line
                // gives 108, which stops the fill.
                float height = line.getHeight() + totalHeight;
                if (layoutY + height <= layoutHeight) {
                    items.add(0, line);
                    totalHeight = height;
                } else {
                    stop = true;
                    break;
                }
            }

            if (stop) {
                break;
            }

            // 多段之间要求 行距 和 留白。
            layoutY = layoutY + lineSpacing;

        }

        int len = items.size();
        if (items.size() > 0) {
            // 起始位置更新为第一行
            startPos.copyFrom(items.get(0).getStartPosition());
        }

        // len is the number of text lines; insertItems puts the measured lines at the index
        // pageMapper counts for it.
        insertItems(len, lines);

        // 起始位置在文本开头时改为向后填充
        startSnapshot = new TextWordPosition();
        startSnapshot.setTextContent(getStartPosition().getTextContent());
        startSnapshot.setParagraphIndex(getStartPosition().getParagraphIndex());
        startSnapshot.setElementIndex(getStartPosition().getElementIndex());
        // When the backward fill reaches the start of the text, the page is rebuilt forward from
        // there with fillNextPage, which clears the list and lays it out again.
        if (startSnapshot.isTextStart()) {
            fillNextPage();
        }

        layoutItems();
    }

    /**
     * Splits pageMapper's elements into lines at the inner size, with no position bound; returns
     * null when no mapper is set.
     */
    public final List<TextLine> measureCurrentItems() {
        if (pageMapper == null) {
            return null;
        }
        return LineLayout.splitIntoLines(getInnerWidth(), getInnerHeight(), pageMapper.getElements(), null);
    }

    /**
     * Refills the page forward from its start position. Paragraphs are walked from that paragraph to
     * the last, and lines are appended while they fit in the inner height minus the measured
     * pageMapper lines. Each paragraph boundary crossed adds lineSpacing to the used height.
     */
    public final void fillNextPage() {
        items.clear();

        TextWordPosition startSnapshot, endSnapshot;
        List<TextLine> list;
        int layoutY;
        float totalHeight;

        // The start serves as a provisional end until lines are collected.
        endPos.copyFrom(getStartPosition());

        // Snapshot holding only the content, paragraph and element index of the start, used to
        // test for the start of the text.
        startSnapshot = new TextWordPosition();
        startSnapshot.setTextContent(getStartPosition().getTextContent());
        startSnapshot.setParagraphIndex(getStartPosition().getParagraphIndex());
        startSnapshot.setElementIndex(getStartPosition().getElementIndex());

        List<TextLine> lines = null;
        // Mapper lines are measured only when the start position is not at the start of the text.
        if (!startSnapshot.isTextStart()) {
            // 测量起始位置之前的项目占用空间的大小
            lines = measureCurrentItems();
        }

        float layoutHeight;
        float actualHeight = LineLayout.totalHeight(lines);
        // 可用高度
        layoutHeight = getInnerHeight() - actualHeight;

        // 段落间距累计
        layoutY = 0;
        totalHeight = 0;
        boolean stop = false;

        int paragraphIndex = getStartPosition().getParagraphIndex();
        // Walks every paragraph from the start paragraph to the last one in the text content,
        // stopping at the first line that does not fit.
        for (int index = paragraphIndex, len = getStartPosition().getTextContent().getSize(); index < len; index++) {
            // Lines are built from the page's start position; the end bound is null, so each later
            // paragraph is laid out in full.
            list = LineLayout.layoutPage(getStartPosition().getTextContent(),
                    getInnerWidth(),
                    getInnerHeight(),
                    index,
                    getStartPosition(),
                    null,
                    nodeCreator,
                    styleProvider);

            int entityCount = list == null ? 0 : list.size();
            for (int entityIndex = 0; entityIndex < entityCount; entityIndex++) {
                TextLine line = list.get(entityIndex);
                float height = line.getHeight() + totalHeight;
                // Same fit rule as fillPreviousPage: the paragraph gaps so far plus all line
                // heights must stay within the budget.
                if (layoutY + height <= layoutHeight) {
                    items.add(line);
                    totalHeight = height;
                } else {
                    stop = true;
                    break;
                }
            }

            if (stop) {
                break;
            }

            // 多段之间要求 行距 和 留白。
            layoutY = layoutY + lineSpacing;
        }


        int count = items.size();
        if (count > 0) {
            // The end moves to the last placed line; with no lines, it stays equal to the start.
            endPos.copyFrom(items.get(count - 1).getEndPosition());
        }

        // 结束位置在文本末尾时，移动到末尾位置
        endSnapshot = new TextWordPosition();
        endSnapshot.setTextContent(getEndPosition().getTextContent());
        endSnapshot.setParagraphIndex(getEndPosition().getParagraphIndex());
        endSnapshot.setElementIndex(getEndPosition().getElementIndex());

        // At the end of the text, endPos is advanced with next() until it reports isEndPosition,
        // so the page is bounded by the true end.
        if (endSnapshot.isTextEnd()) {
            while (!getEndPosition().isEndPosition()) {
                // 立刻跳转此页面显示的末尾
                endPos.copyFrom(getEndPosition().next());
            }
        }
        // Measured lines are inserted only when the end position is not at the text end.
        if (!endSnapshot.isTextEnd()) {
            insertItems(count, lines);
        }

        // 3. 重新排版，平均显示位置
        layoutItems();
        // 4. 重新应用选择范围
        applyRangeToItems(selectStartPos, selectEndPos);
    }

    /**
     * Fills one page after another, starting each new page just past the previous end, until the
     * end position is the end of the text. Only the last page filled stays in items. Example: text
     * spanning three pages is filled three times, and the loop exits holding the third page's
     * lines.
     */
    public void skipToEnd() {
        // 一直向后填充直到文本末尾
        while (getEndPosition().isEmpty() || !getEndPosition().isTextEnd()) {
            fillNextPage();
            if (!getEndPosition().isTextEnd()) {
                startPos.copyFrom(getEndPosition().next());
            }
        }
    }

    /**
     * Takes the nodes the cursor handles point at as the selection ends. During a drag,
     * adjustDragNodes moves the handles, so this commits where they landed before computeSelection
     * reads the nodes.
     */
    public final void captureSelection() {
        this.selectionStart = this.startCursorHandle.getTarget();
        this.selectionEnd = this.endCursorHandle.getTarget();
    }

    /**
     * layoutPending is set by onStart and cleared by onHide. When it is clear, lines are
     * rebuilt from the positions. When it is set, the existing lines are reflowed to the new size.
     */
    @Override
    public void onLayout(int l, int t, int r, int h) {
        // Both branches below work from the inner size, after the superclass has handled the new
        // bounds.
        super.onLayout(l, t, r, h);

        // 大小为改变时，不再重建项目
        if (!layoutPending) {
            updateState();
            return;
        }

        reflowItems();
    }

    /**
     * Both styles must be non-null for onLongPress to start a selection.
     */
    public void applyStyleFromConfig() {
        startCursorHandle.setStyle(ContentManager.getInstance().getStyleConfig().getStartCursor());
        endCursorHandle.setStyle(ContentManager.getInstance().getStyleConfig().getEndCursor());
    }

    // 回收项目
    public final void recycleItems() {
        if (this.items == null) {
            return;
        }

        for (TextLine row : this.items) {
            for (LayoutNode node : row.getElements()) {
                if (node != null) {
                    node.invalidateNode();
                }
            }
        }
    }

    /**
     * Stores the range without repainting; it is painted the next time fillNextPage runs.
     */
    public void setRange(TextWordPosition start, TextWordPosition end) {
        this.selectStartPos = start;
        this.selectEndPos = end;
    }

    // startPos 选择的字符串起点
    // endPos 选择的字符串结尾
    public void selectRange(TextWordPosition startPos, TextWordPosition endPos) {

        // Null or empty ends are ignored, and so is a range equal to the current one by equals,
        // which avoids a repaint.
        if (startPos == null || startPos.isEmpty() || endPos == null || endPos.isEmpty()
                || (startPos.equals(selectStartPos) && endPos.equals(selectEndPos))) {
            return;
        }

        if (this.selecting) {
            // 选择期间，不处理新选择的范围
            return;
        }

        // The old backgrounds are cleared before the new range is painted, so only the new range
        // shows.
        this.selectStartPos = startPos;
        this.selectEndPos = endPos;

        clearDrawables();
        applyRangeToItems(this.selectStartPos, this.selectEndPos);
        notifyDrawableChanged();
    }

    // 将元素位置映射到段落位置。
    public final int mapPosition(int position) {
        return pageMapper != null ? pageMapper.countWords(position) : -1;
    }

    /**
     * Only a real change of mode triggers a refill.
     */
    public void setPageMode(int mode) {
        if (mode != this.pageMode) {
            this.pageMode = mode;
            // 重新检查显示范围
            updateState();
        }
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * Touch coordinates are shifted into content space by subtracting header height plus top
     * padding from y and bottom padding from x. onHit, onTouchEvent, hitHeader and onScrollStart
     * apply the same offsets. Hits use half-open spans: offset inclusive, right or bottom
     * exclusive.
     */
    public final LayoutNode findRangeAt(float x, float y) {
        //最外层滑动的时候的坐标偏移
        y -= getHeaderHeight() + getTopPadding();
        x -= getBottomPadding();

        List<LayoutNode> rangeItems;
        TextLine tRow;
        LayoutNode tRange;
        // 点击区域
        for (int r = 0; r < this.items.size(); ++r) {
            tRow = this.items.get(r);
            rangeItems = tRow.getElements();
            for (int k = 0; k < rangeItems.size(); ++k) {
                tRange = rangeItems.get(k);
                if (y >= tRange.getOffsetY() && y < tRange.getBottom()) {
                    if (x >= tRange.getOffsetX() && x < tRange.getRight()) {
                        return tRange;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same hit test and offsets as findRangeAt, but returns the line that owns the hit node, so a
     * press between nodes finds no line.
     */
    public final TextLine findItemAt(float x, float y) {
        // 选择区域的偏移，
        y -= getHeaderHeight() + getTopPadding();
        x -= getBottomPadding();

        List<LayoutNode> rangeItems;
        for (int r = 0; r < this.items.size(); ++r) {
            final TextLine row = this.items.get(r);
            rangeItems = row.getElements();
            for (int k = 0; k < rangeItems.size(); ++k) {
                final LayoutNode item = rangeItems.get(k);
                if (y >= item.getOffsetY() && y < item.getBottom()) {

                    if (x >= item.getOffsetX() && x < item.getRight()) {
                        return row;
                    }
                }
            }
        }

        return null;
    }

    // 更新拖动的游标对应的选择范围。
    public final void updateDragSelection(float x, float y) {
        // Works in content coordinates. Each call builds a range from the moving point to the
        // fixed end of the selection and swaps the order when the finger crosses that end. stopY
        // is the fixed node's bottom minus 1, so that node's row still passes the exclusive test
        // in updateDragRange. Example: end node spanning y 200 to 230 with the finger at y 150
        // gives a range from the finger to the end node's left edge at y 229.
        if (this.selectionEnd == null || this.selectionStart == null) {
            return;
        }

        if (this.dragCursor == DragCursor.START) {
            if (y < this.selectionEnd.getBottom()) {
                updateDragRange(x,
                        y,
                        this.selectionEnd.getOffsetX(),
                        this.selectionEnd.getBottom() - 1);
            } else {
                updateDragRange(this.selectionEnd.getOffsetX(),
                        this.selectionEnd.getOffsetY(),
                        x,
                        y);
            }

        } else {
            // Dragging the end: above the start node's top, the finger becomes the range start;
            // otherwise the range runs from the start node to the finger.
            if (y <= this.selectionStart.getOffsetY()) {
                updateDragRange(x,
                        y,
                        this.selectionStart.getOffsetX(),
                        this.selectionStart.getBottom() - 1);
            } else {
                updateDragRange(this.selectionStart.getOffsetX(),
                        this.selectionStart.getOffsetY(),
                        x,
                        y);
            }

        }
    }

    // region 生命周期事件
    @Override
    public void onPause() {
        // After the superclass pauses, each line stops its elements.
        super.onPause();

        if (this.items.isEmpty()) {
            return;
        }

        for (TextLine item : this.items) {
            item.stopElements();
        }
    }

    @Override
    public void onHideContent() {
        super.onHideContent();

        // Hiding content pauses each line but keeps it attached.
        forEachItem(NodeLifecycle::onPause);
    }

    @Override
    public void onHide() {
        // Clearing the flag makes the next onLayout rebuild lines from the positions. Every line
        // is detached from this host and disposed, but the list itself is not emptied here.
        this.layoutPending = false;

        forEachItem(item -> {
            item.onHostChanged(null);
            item.onDispose();
        });
    }

    @Override
    public void onResume() {
        // After the superclass resumes, each line starts its elements again.
        super.onResume();

        if (this.items.isEmpty()) {
            return;
        }

        for (TextLine item : this.items) {
            item.startElements();
        }
    }

    @Override
    public void onReset() {
        super.onReset();

        // Resetting keeps the lines and invalidates their nodes.
        recycleItems();
    }

    @Override
    public void onStop() {
        // After the superclass stops, each line resets its elements.
        super.onStop();

        if (this.items.isEmpty()) {
            return;
        }

        for (TextLine item : this.items) {
            item.resetElements();
        }
    }
    // endregion 生命周期

    // region 事件代理到子项目

    @Override
    public void onAttachView(final ViewGroup parent) {
        // The superclass attaches first, then each line attaches to the same parent.
        super.onAttachView(parent);

        forEachItem(item -> {
            item.onAttach(parent);
        });
    }

    @Override
    public void onDetachView(final ViewGroup parent) {
        super.onDetachView(parent);

        forEachItem(item -> {
            item.onDetach(parent);
        });
    }

    @Override
    public void onParentChanged(final ViewGroup parent) {
        super.onParentChanged(parent);

        forEachItem(item -> {
            item.onDetach(parent);
        });
    }

    @Override
    public boolean onDrag(float x, float y) {
        // Only an active selection with both end nodes consumes the drag; otherwise the event is
        // left for other handlers.
        if (!this.selecting) {
            return false;
        }

        long startTime = System.currentTimeMillis();

        // 游标选择中，找不到end
        if (this.selectionStart == null || this.selectionEnd == null) {
            return false;
        }

        // 清除上一次的选择背景
        clearDrawables();
        // The touch point is shifted into content coordinates with the same offsets as findRangeAt
        // before the range is moved.
        float offsetY = y - (getHeaderHeight() + getTopPadding());
        float offsetX = x - getBottomPadding();
        this.updateDragSelection(offsetX, offsetY);

        // 重绘局部背景。
        notifyDrawableChanged();
        String result = "cost time = " + (System.currentTimeMillis() - startTime);
        return true;
    }

    /**
     * A fling while selecting commits the range the same way onRelease does.
     */
    @Override
    public boolean onFling(float x, float y) {
        // 没有选择，不需要handler
        if (!this.isSelecting()) {
            return false;
        }

        if (this.selectionStart == null || this.selectionEnd == null) {
            return false;
        }

        this.captureSelection();
        this.computeSelection();

        return true;
    }

    public final void setStartTarget(LayoutNode target) {
        this.startCursorHandle.setTarget(target);
    }

    /**
     * Selects a whole row, from its first selectable node to its last; rows with no selectable
     * node are left alone.
     */
    public final void selectItemNodes(final TextLine row) {
        final LayoutNode begin;
        final LayoutNode end;

        begin = findFirstSelectableNode(row);
        if (begin == null) {
            return;
        }

        end = findLastSelectableNode(row);
        if (end == null) {
            return;
        }

        linkSelectionNodes(row, begin, end);
    }

    /**
     * Forwards the drag rectangle, in content coordinates, to the listener.
     */
    public final void drawDragRect(float startX, float startY, float endX, float endY) {
        if (this.selectionListener != null) {
            this.selectionListener.drawRect(startX, startY, endX, endY);
        }
    }

    /**
     * x is not read. A node whose top is at 0 or above matches any y, so a drag that starts above
     * the first line still counts as starting on it; other nodes need y inside their half-open
     * vertical span.
     */
    public final boolean isInVerticalRange(float x, float y, LayoutNode item) {
        return item.getOffsetY() <= 0 || (y >= item.getOffsetY() && y < item.getBottom());
    }

    public final void setEndTarget(LayoutNode target) {
        this.endCursorHandle.setTarget(target);
    }

    // 找到一行中最后一个可以选择的节点。
    public final LayoutNode findLastSelectableNode(TextLine row) {
        if (row == null) {
            return null;
        }

        LayoutNode item = null;

        List<LayoutNode> items = row.getElements();

        if (items.isEmpty()) {
            return null;
        }

        for (LayoutNode item2 : items) {
            if (isSelectable(item2)) {
                item = item2;
            }
        }

        return item;
    }

    @Override
    public void onLongPress(float dx, float dy) {
        super.onLongPress(dx, dy);

        // Without both cursor styles, no selection is started.
        if (this.startCursorHandle.getStyle() == null || this.endCursorHandle.getStyle() == null) {
            return;
        }

        if (selecting) {
            clearDrawables();
        } else if (selectionChanged) {
            // 1. 清除范围背景
            clearDrawables();
        }

        // The line is found through a node hit, so a long press in a gap between nodes starts
        // nothing.
        TextLine row = findItemAt(dx, dy);
        if (row == null) {
            return;
        }

        TextWordPosition pos = row.getStartPosition();
        if (pos == null || pos.isEmpty()) {
            return;
        }


        // The paragraph source of the line's start; a paragraph that is missing or has an empty
        // key cannot be selected.
        final LineSource range = pos.getTextContent().getElement(pos.getParagraphIndex());
        if (range == null) {
            return;
        }

        if (TextUtils.isEmpty(range.getKey())) {
            return;
        }

        // 标注被选中的行，与节点
        beginSelection(row, dx, dy);
        // 重绘 节点项目
        notifyDrawableChanged();

    }

    /**
     * Finds where a range starting at the given position begins within a row. A row in another
     * paragraph, or one whose element span does not hold the position, is wholly inside the range,
     * so its first selectable node is used. Otherwise node indexes are taken to match element
     * indexes from the row start. Example: a row covering elements 20 to 35 with the range
     * starting at 24 gives offset 4, and the search runs forward from the fifth node. Gives null
     * when the offset is past the last node or nothing after it is selectable.
     */
    public final LayoutNode findStartNode(final TextLine row, final TextWordPosition range) {
        final int paragraphIndex = range.getParagraphIndex();
        final int elementIndex = range.getElementIndex();

        if (row.getStartPosition().getParagraphIndex() != paragraphIndex) {
            return findFirstSelectableNode(row);
        }

        int offset = elementIndex - row.getStartPosition().getElementIndex();
        int endPos = row.getEndPosition().getElementIndex();
        if (row.getStartPosition().getElementIndex() > elementIndex || endPos < elementIndex) {
            return findFirstSelectableNode(row);
        }

        final List<LayoutNode> items = row.getElements();
        if (items.size() > offset) {

            for (int i = offset; i < items.size(); i++) {
                if (isSelectable(items.get(i))) {
                    return items.get(i);
                }
            }
        }

        return null;
    }

    @Override
    public boolean onScrollStart(float x, float y, float dx, float dy) {
        // Starts a drag. The dx and dy arguments are taken as the touch point and shifted like
        // findRangeAt; x and y are not read.
        if (!this.selecting) {
            return false;
        }
        if (this.selectionStart == null || this.selectionEnd == null) {
            return false;
        }

        clearDrawables();
        float offsetY = dy - (getHeaderHeight() + getTopPadding());
        float offsetX = dx - getBottomPadding();

        // 重绘选中游标
        if (this.isWithinTouchSlop(offsetX, offsetY, this.selectionStart)) {
            dragCursor = DragCursor.START;
            updateDragRange(offsetX,
                    offsetY,
                    this.selectionEnd.getOffsetX(),
                    this.selectionEnd.getBottom() - 1);
        } else {
            dragCursor = DragCursor.END;

            if (offsetY <= this.selectionStart.getOffsetY()) {
                updateDragRange(offsetX,
                        offsetY,
                        this.selectionStart.getOffsetX(),
                        this.selectionStart.getBottom() - 1);
            } else {
                updateDragRange(this.selectionStart.getOffsetX(),
                        this.selectionStart.getOffsetY(),
                        offsetX,
                        offsetY);
            }

        }


        notifyDrawableChanged();
        return true;
    }

    // 触点是否落在节点外扩 10dp 的范围内
    public final boolean isWithinTouchSlop(float x, float y, LayoutNode node) {
        // Example: if dpToPx gives 30, a node spanning x 100 to 140 accepts x from 70 up to, but
        // not including, 170, and the same margin applies vertically.
        int slop = ScreenUtils.dpToPx(context, 10.0F);
        float left = node.getOffsetX();
        float padding = slop;
        return x >= left - padding && x < node.getRight() + padding
                && y >= node.getOffsetY() - padding && y < node.getBottom() + padding;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        // Handed to nodeCreator, which LineLayout.layoutPage uses to build the nodes.
        nodeCreator.setClickHandler(clickHandler);
    }

    public void setNodeListener(NodeListener listener) {
        nodeCreator.setNodeListener(listener);
    }

    // endregion 事件代理

    // dx,dy 是当前坐标
    @Override
    public boolean onHit(float dx, float dy) {

        // While selecting, any tap clears the selection and is consumed instead of reaching a
        // node.
        if (this.selecting) {
            clearSelection();
            return true;
        }

        // The hit node is asked whether it contains the point in its own coordinates; a miss falls
        // through to the superclass.
        final LayoutNode range = findRangeAt(dx, dy);
        if (range != null) {
            // 带上偏移的坐标
            return range.contains(dx - getBottomPadding() - range.getOffsetX(), dy - getTopPadding() - range.getOffsetY() - getHeaderHeight());
        }

        return super.onHit(dx, dy);
    }

    public void applyRangeToItems(TextWordPosition start, TextWordPosition end) {
        // Nothing is painted when either end or the selection colour is missing.
        if (start == null || end == null || selectionFactory == null) {
            return;
        }

        LayoutNode startTarget;
        LayoutNode endTarget;
        // 按字符偏移判断行是否落在选择范围内
        int startPosition = start.getCharOffset();
        int endPosition = end.getCharOffset();
        for (TextLine row : this.items) {
            int begin = row.getStartPosition().getCharOffset();
            int stop = row.getEndPosition().getCharOffset();
            // A row is painted when its offsets begin..stop overlap start..end, inclusive.
            if (begin <= endPosition && stop >= startPosition) {
                startTarget = findStartNode(row, start);
                endTarget = findEndNode(row, end);
                if (endTarget == null || startTarget == null) {
                    continue;
                }
                // For an overlapping row, the part from findStartNode to findEndNode is linked;
                // rows where either node is missing are skipped.
                this.linkSelectionNodes(row, startTarget, endTarget);
                selectionChanged = true;
            }
        }
    }

    /**
     * The copy carries only the text content, paragraph index and element index; beginSelection
     * tests paragraph bounds on such copies.
     */
    public final TextWordPosition copyPosition(final TextWordPosition pos) {
        TextWordPosition dup = new TextWordPosition();
        dup.setTextContent(pos.getTextContent());
        dup.setParagraphIndex(pos.getParagraphIndex());
        dup.setElementIndex(pos.getElementIndex());
        return dup;
    }

    @Override
    public boolean onRelease(float x0, float y0, float x1, float y1, float x2, float y2) {
        // The six coordinates are not read; release commits the handle positions and reports the
        // range.
        if (!this.isSelecting()) {
            return false;
        }

        if (this.selectionStart == null || this.selectionEnd == null) {
            return false;
        }

        // 1. 收集选择信息
        captureSelection();
        // 2. 计算并回调选择范围
        computeSelection();
        return true;
    }

    /**
     * Each row's vertical span is taken from its first selectable node. A row is adjusted unless
     * it ends at or above dragY or starts at or below stopY. Example: dragY 150 and stopY 229
     * exclude a row spanning 120 to 150 and include one spanning 200 to 230.
     */
    public final void updateDragRange(float dragX, float dragY, float stopX, float stopY) {

        // 找到所有选中的行索引
        for (int r = 0; r < this.items.size(); ++r) {
            final TextLine row = this.items.get(r);
            final LayoutNode item = findFirstSelectableNode(row);
            if (item == null) {
                continue;
            }

            // 仅对落在选择范围内的行重新赋值。
            if (!(item.getBottom() <= dragY || item.getOffsetY() >= stopY)) {
                adjustDragNodes(dragX, dragY, stopX, stopY, row, item);
            }
        }

        // 绘制矩形范围
        drawDragRect(dragX, dragY, stopX, stopY);

    }

    /**
     * Mirror of findStartNode for the range end. A row wholly inside the range uses its last
     * selectable node; a row holding the end position searches backward from the node at the
     * offset. Example: a row covering elements 20 to 35 with the end at 30 searches from the
     * eleventh node back to the first. Gives null when the offset is past the last node.
     */
    public final LayoutNode findEndNode(TextLine row, TextWordPosition range) {
        final LayoutNode item;
        final int paragraphIndex = range.getParagraphIndex();
        final int elementIndex = range.getElementIndex();
        if (row.getStartPosition().getParagraphIndex() != paragraphIndex) {
            item = findLastSelectableNode(row);
        } else {
            int offset = elementIndex - row.getStartPosition().getElementIndex();
            int endPos = row.getEndPosition().getElementIndex();
            if (row.getStartPosition().getElementIndex() <= elementIndex && endPos >= elementIndex) {
                final List<LayoutNode> items = row.getElements();
                if (items.size() > offset) {
                    for (int i = offset; i >= 0; i--) {
                        if (isSelectable(items.get(i))) {
                            return items.get(i);
                        }

                    }
                }
                return null;
            }

            item = findLastSelectableNode(row);
        }
        return item;
    }

    /**
     * Only text nodes other than the shared TextNode.EMPTY can hold a selection end.
     */
    public final boolean isSelectable(final LayoutNode item) {
        return item instanceof TextNode && !item.equals(TextNode.EMPTY);
    }

    /**
     * Adjusts one row of a drag. If the drag start lies on this row, the start cursor moves to the
     * node under the point, or stays on the row's first selectable node. If the stop point lies on
     * this row, or the row is the page's last text line, the end cursor moves to the node under
     * the point, or to the row's last selectable node. The row is then linked between the two.
     */
    public final void adjustDragNodes(float dragX, float dragY, float stopX, float stopY, TextLine row, LayoutNode item) {
        LayoutNode endMatch = findLastSelectableNode(row);
        final boolean before = isInVerticalRange(dragX, dragY, item);
        final boolean end = isOnLastLine(stopX, stopY, item);
        if (item != null && endMatch != null) {
            if (before) {
                final LayoutNode startMatch = findNodeOnLine(dragX, dragY, row);
                if (startMatch != null) {
                    item = startMatch;
                }
                // 重绘游标
                setStartTarget(item);
            }
            if (end) {
                final LayoutNode lastMatch = findNodeOnLine(stopX, stopY, row);
                if (lastMatch != null) {
                    endMatch = lastMatch;
                }
                // 重绘游标
                setEndTarget(endMatch);
            }

            linkSelectionNodes(row, item, endMatch);
        }
    }

    /**
     * item is a row's first selectable node. The row sharing its bottom with the page's last text
     * line always counts as holding the stop point, so a stop point below the text still ends on
     * the last line; other rows need stopY inside their span.
     */
    public final boolean isOnLastLine(float stopX, float stopY, final LayoutNode item) {
        final LayoutNode last;
        last = findLastSelectable();
        if (last == null) {
            return false;
        }
        boolean stop;
        if (last.getBottom() == item.getBottom()) {
            stop = true;
        } else {
            stop = stopY >= item.getOffsetY() && stopY < item.getBottom();
        }

        return stop;
    }

    /**
     * Returns the node under the point. When the point lies at or below the bottom of the page's
     * last text line, a node whose horizontal span holds x is accepted, so a finger below the text
     * still picks a column.
     */
    public final LayoutNode findNodeOnLine(float dragX, float dragY, final TextLine row) {
        final List<LayoutNode> items = row.getElements();
        for (int e = 0; e < items.size(); ++e) {
            final LayoutNode item = items.get(e);
            final boolean hit = dragY >= item.getOffsetY() && dragY < item.getBottom() && dragX >= item.getOffsetX() && dragX < item.getRight();
            if (hit) {
                return item;
            }
            final LayoutNode last = findLastSelectable();
            if (last == null) {
                return null;
            }
            final boolean stop = dragY >= last.getBottom() && dragX >= item.getOffsetX() && dragX < item.getRight();
            if (stop) {
                return item;
            }
        }
        return null;
    }

    /**
     * A long press selects the touched paragraph as far as it shows on the page. Rows of that
     * paragraph are scanned in order. Selection starts at a row that begins the paragraph, or at
     * the page's first line when the paragraph continues from before; from there each row is fully
     * selected. The end follows the last row with a selectable node, and the scan stops at the
     * paragraph's end or the page's end.
     */
    public final void beginSelection(TextLine row, float eventX, float eventY) {
        boolean begin = false;
        TextWordPosition start = null;
        TextWordPosition end = null;
        TextLine tmp;
        LayoutNode item;
        // 1. 找到开始位置和终止位置
        for (int r = 0; r < this.items.size(); ++r) {
            tmp = this.items.get(r);
            if (tmp.getStartPosition().getParagraphIndex() != row.getStartPosition().getParagraphIndex()) {
                continue;
            }
            final TextWordPosition first = copyPosition(tmp.getStartPosition());
            // 标注段落开始的行
            if ((first.isParagraphStart() || tmp.getStartPosition().equals(getStartPosition())) && findFirstSelectableNode(tmp) != null) {
                this.selectionStart = findFirstSelectableNode(tmp);
                start = tmp.getStartPosition();
                begin = true;
            }
            if (begin) {
                selectItemNodes(tmp);
            }
            item = findLastSelectableNode(tmp);
            if (item != null) {
                this.selectionEnd = item;
                end = tmp.getEndPosition();
            }
            final TextWordPosition last = copyPosition(tmp.getEndPosition());
            if (last.isParagraphEnd() || tmp.getEndPosition().equals(getEndPosition())) {
                break;
            }
        }
        // Cursors are placed and the listener is told only when both end nodes were found.
        if (this.selectionStart != null && this.selectionEnd != null) {
            // 重绘游标
            setStartTarget(this.selectionStart);
            setEndTarget(this.selectionEnd);
            notifySelectionRange(start, end);
        }
        // Selection mode is entered only when a starting row was found.
        this.selecting = begin;
    }

    /**
     * Reports the range only when both positions are known.
     */
    public final void notifySelectionRange(TextWordPosition start, TextWordPosition end) {
        if (start != null && end != null) {
            notifySelection(start, end, this.selectionStart, this.selectionEnd);
        }
    }

    public final void linkSelectionNodes(TextLine row, LayoutNode begin, LayoutNode end) {
        if (begin != null && end != null && this.selectionFactory != null) {
            // 起点在终点左侧时取选择色后抛出异常
            if (!(begin.getOffsetX() >= end.getRight())) {
                selectionFactory.getColor();
                throw null;
            }
        }
    }

    /**
     * Returns the first selectable node in reading order, or null.
     */
    public final LayoutNode findFirstSelectableNode(TextLine row) {
        LayoutNode item = null;
        for (LayoutNode item2 : row.getElements()) {
            if (isSelectable(item2)) {
                item = item2;
                break;
            }
        }
        return item;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            // On a press, the node under the finger is recorded, and it receives the whole
            // gesture.
            case MotionEvent.ACTION_DOWN: {
                // 记录本次触碰的元素
                this.touchedRange = findRangeAt(x, y);

                // The event is shifted into the node's own coordinates for the call, then shifted
                // back, so the caller still sees the original coordinates.
                if (this.touchedRange != null) {
                    // 偏移坐标，到元素内的命中坐标。
                    final float offsetX = (-this.touchedRange.getOffsetX());
                    final float offsetY = (-this.touchedRange.getOffsetY());

                    // 父容器坐标转换，转换为内部item的坐标。
                    final float dx = -(getBottomPadding());
                    final float dy = -(getTopPadding() + getHeaderHeight());

                    event.offsetLocation(dx + offsetX, dy + offsetY);
                    // 子项目处理他们
                    handled = this.touchedRange.onTouchEvent(event);
                    // 恢复坐标
                    event.offsetLocation(-dx - offsetX, -dy - offsetY);
                }

                break;
            }
            default: {
                // Moves and releases go to the node recorded on the press, even after the finger
                // leaves it.
                if (this.touchedRange != null) {
                    // 偏移坐标，到元素内的命中坐标。
                    final float offsetX = (-this.touchedRange.getOffsetX());
                    final float offsetY = (-this.touchedRange.getOffsetY());

                    // 父容器坐标转换，转换为内部item的坐标。
                    final float dx = -(getBottomPadding());
                    final float dy = -(getTopPadding() + getHeaderHeight());

                    event.offsetLocation(dx + offsetX, dy + offsetY);
                    // 子项目处理他们
                    handled = this.touchedRange.onTouchEvent(event);
                    // 恢复坐标
                    event.offsetLocation(-dx - offsetX, -dy - offsetY);
                }
                // Up and cancel end the gesture, so the next press searches for a node again.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 重置当前命中的元素
                    this.touchedRange = null;
                }
                break;
            }
        }

        // False when no node was under the press, or when the node did not handle the event.
        return handled;
    }

    /**
     * Inserts the measured lines at the index pageMapper counts for limit. Negative indexes, and
     * indexes past limit (the number of lines placed), are skipped, which keeps the index within
     * the list. Example: limit 12 and a count of 3 put the lines before the fourth existing line.
     */
    public final void insertItems(final int limit, final List<TextLine> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        int i = mapPosition(limit);
        if (i < 0 || i > limit) {
            return;
        }

        // 添加项目
        this.items.addAll(i, items);
    }

    /**
     * The setters that return this can be chained when a page is configured.
     */
    public BookPage setPageMapper(final PageSource mapper) {
        this.pageMapper = mapper;
        return this;
    }

    /**
     * Forwards the committed range and its end nodes to the listener, if one is set.
     */
    public final void notifySelection(final TextWordPosition start, final TextWordPosition end, LayoutNode startNode, LayoutNode endNode) {
        if (this.selectionListener != null) {
            this.selectionListener.drawSelection(start, end, startNode, endNode);
        }
    }

    public BookPage setSelectionListener(final DrawCallback callback) {
        this.selectionListener = callback;
        return this;
    }

    public BookPage setStyleProvider(final NodeFactory provider) {
        this.styleProvider = provider;
        return this;
    }

    public BookPage setRangeStyle(final RangeStyle style) {
        this.rangeStyle = style;
        return this;
    }

    @Override
    public void drawPage(Canvas canvas) {

        // 没就绪的当前不执行绘制
        if (getPageState() != 1) {
            return;
        }

        // Drawing happens in content space, offset by the bottom padding horizontally and the top
        // padding vertically.
        canvas.translate(getBottomPadding(), getTopPadding());

        int offset, length, index;
        // The list lock is held so no fill can change the lines during the loop; each line draws
        // between save and restore, so its canvas changes do not carry over to the next line.
        synchronized (items) {
            TextLine item;
            length = items.size();
            for (index = 0; index < length; index++) {
                item = items.get(index);

                offset = canvas.save();
                item.draw(canvas);
                // 画布恢复
                canvas.restoreToCount(offset);
            }
        }

        // 画页面拖动标注
        startCursorHandle.draw(canvas);
        // The handles are drawn after all lines so they appear on top, in the same translated
        // space.
        endCursorHandle.draw(canvas);
    }

    /**
     * Node receiving the current touch gesture; set on a press and cleared on up or cancel.
     */
    public LayoutNode touchedRange;
}
