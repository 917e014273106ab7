/*
 * Shows text as a vertical strip of line layers that always covers the content height, and scrolls
 * it in response to drags and flings. layoutLayers stacks lines top-down from an empty pool. Each
 * drag or fling frame calls offsetLayers, which shifts every layer. It then loads earlier or later
 * lines through pageBuilder to fill any gap, recycles layers that have left the view, and pins the
 * strip to an edge when the builder runs out of lines. Touches are hit-tested once, on
 * ACTION_DOWN, and the rest of the gesture goes to the same node in its own coordinates.
 * startPosition and endPosition are refreshed after each layout or scroll.
 */
package app.reader.layout;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.selbevia.refactor.midureader.ui.layer.LineLayer;
import com.selbevia.refactor.midureader.ui.line.RangeStyle;
import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

import app.reader.flip.TouchFlipper;
import app.reader.flip.cache.ReaderThreads;
import app.reader.flip.cache.TaskQueue;
import image.layer.LayerView;
import reader.layout.line.TextLine;
import app.ui.node.LayoutNode;
import app.ui.node.NodeCreator;
import app.ui.node.NodeFactory;
import app.reader.page.layout.WordPositionFinder;
import image.pool.LayerPool;
import app.reader.util.ReaderCompat;

import java.util.ArrayList;
import java.util.List;

public class LayerScrollView extends LayerView {

    /**
     * Draw task queue; recycled layers drop their queued messages from it by hash code, and
     * detaching clears it.
     */
    public final TaskQueue layerCache;

    /**
     * Copied from the top layer's line by updatePositions, and reset when the pool is empty.
     */
    public final TextWordPosition startPosition;

    /**
     * Copied from the bottom layer's line by updatePositions, and reset when the pool is empty.
     */
    public final TextWordPosition endPosition;

    public RangeStyle rangeStyle;

    public TextPageBuilder pageBuilder;

    public LayerPool<TextLine, LineLayer> layerPool;

    public NodeCreator nodeCreator;

    public NodeFactory elementInfoProvider;

    /**
     * Node that accepted the current gesture's ACTION_DOWN; later events of that gesture go only
     * to it, and ACTION_UP or ACTION_CANCEL clears it.
     */
    public LayoutNode touchedItem;

    /**
     * Layer found under ACTION_DOWN; its top is used to translate the rest of the gesture into
     * node coordinates.
     */
    public LineLayer activeLayer;

    public PageResolver pageModel;

    public WordPositionFinder pageInfo;

    public PageListSource pageProvider;

    public LineMatcher layerFilter;

    public LineChangeListener layerCallback;

    /**
     * Set to 2 when a scroll starts, 1 during a fling and 0 on release, and reported to
     * scrollListener each time it changes.
     */
    public int scrollState;

    public LayerUpdateListener scrollListener;

    public Scroller scroller;

    /**
     * Frame loop for the current fling; stopFling sets it to null, so each fling posts a fresh
     * runnable whose lastX and lastY start at zero.
     */
    public FlingRunnable flingRunnable;

    @Override
    public void onAttached(TouchFlipper touchFlipper) {
        super.onAttached(touchFlipper);
        // The scroller exists only once the view is attached; stopFling checks for null because
        // reset can run before this.
        scroller = new Scroller(touchFlipper.getContext());
        nodeCreator = new NodeCreator(null);
    }

    @Override
    public void onDetached(TouchFlipper touchFlipper) {
        super.onDetached(touchFlipper);
        // Drops queued draw work and page state so nothing refers to the detached host.
        layerCache.removeAll();
        pageBuilder.reset();
    }

    @Override
    public void onContentSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onContentSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // Line layers are measured against the old width and height, so the whole strip is laid
        // out again.
        rebuild();
    }

    public LayerScrollView() {
        this.layerCache = ReaderThreads.drawDispatcher();
        this.startPosition = new TextWordPosition();
        this.endPosition = new TextWordPosition();
        this.rangeStyle = RangeStyle.Spread;
        // The builder reads the view's fields on each call, so setters that replace pageModel,
        // pageProvider or the node factory take effect without building a new builder.
        this.pageBuilder = new TextPageBuilder() {
            @Override
            public PageResolver getPageResolver() {
                return pageModel;
            }

            @Override
            public NodeCreator getNodeCreator() {
                return nodeCreator;
            }

            @Override
            public NodeFactory getNodeFactory() {
                return elementInfoProvider;
            }

            @Override
            public PageListSource getPageListSource() {
                return pageProvider;
            }

            @Override
            public int getPageHeight() {
                return getContentHeight();
            }

            @Override
            public RangeStyle getRangeStyle() {
                return rangeStyle;
            }

            @Override
            public WordPositionFinder getPositionFinder() {
                return pageInfo;
            }

            @Override
            public int getPageWidth() {
                return getContentWidth();
            }
        };

        // Layers are created at the current content width; attaching resumes the line, and
        // recycling cancels its queued draw messages and disposes the line.
        this.layerPool = new LayerPool<TextLine, LineLayer>(Bitmap.Config.ARGB_8888) {

            @Override
            public LineLayer createItem(TextLine data) {
                return new LineLayer(data, getContentWidth());
            }

            @Override
            public void onActivated(LineLayer object) {
            }

            @Override
            public void onTop(LineLayer object) {
            }

            @Override
            public void deactivate(LineLayer object) {
            }

            @Override
            public void onAttached(LineLayer object) {
                TextLine line = object.getData();
                line.onResume();
                line.notifyHost();
            }

            @Override
            public void onRecycled(LineLayer object) {
                layerCache.removeMessages(object.hashCode());
                object.getData().onDispose();
            }
        };
    }

    public LayerScrollView setPageProvider(PageListSource provider) {
        this.pageProvider = provider;
        rebuild();
        return this;
    }

    /**
     * Only the models are stored here; layoutLayers then clears the pool and fills it from the
     * first line again.
     */
    public void setPages(PageResolver pageModel, WordPositionFinder pageInfo) {
        this.pageModel = pageModel;
        this.pageInfo = pageInfo;
        layoutLayers();
    }

    public void setElementInfoProvider(NodeFactory elementInfoProvider) {
        this.elementInfoProvider = elementInfoProvider;
        rebuild();
    }

    public void setLayerFilter(LineMatcher childFilter) {
        this.layerFilter = childFilter;
    }

    public void setLayerCallback(LineChangeListener childCallback) {
        this.layerCallback = childCallback;
    }

    @Override
    public void onScrollStart(float startX, float startY, float endX, float endY) {
        scrollState = 2;
        if (scrollListener != null) {
            scrollListener.onIndexChanged(this, scrollState);
        }
    }

    @Override
    public void onPointerDown(float downX, float downY) {
        // A new touch-down stops any running fling, so a finger can catch the content mid-flight.
        stopFling();
    }

    @Override
    public void onConsumedRelease(float distanceX, float distanceY, float totalX, float totalY) {
    }

    @Override
    public void onDrag(float distanceX, float distanceY, float totalX, float totalY) {
        offsetLayers(distanceY);
        notifyScroll(distanceX, distanceY);
    }

    @Override
    public void onFling(float offsetX, float offsetY, float velocityX, float velocityY) {
        scrollState = 1;
        if (scrollListener != null) {
            scrollListener.onIndexChanged(this, scrollState);
        }
        fling(velocityX, velocityY);
    }

    @Override
    public void onRelease(float distanceX, float distanceY, float startX, float startY, float endX, float endY) {
        scrollState = 0;
        if (scrollListener != null) {
            scrollListener.onIndexChanged(this, scrollState);
        }
    }

    @Override
    public boolean hitTest(float hitX, float hitY) {
        // Both lookups return null outside any layer or node, so a hit off the text is false.
        LineLayer layer = findLayerAt(hitY);
        LayoutNode data = findLineAt(layer, hitX);
        if (data != null) {
            // Converts to node-local coordinates. Example: hitY 300, top padding 20, header 40 and
            // layer top 200 give yn = 40.
            float xn = hitX - getPaddingLeft() - data.getOffsetX();
            float yn = hitY - getPaddingTop() - layer.getTop() - getHeaderDecorHeight();
            return data.contains(xn, yn);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        boolean handle = false;
        // Only the down event hit-tests; moves and the up event reach the same node even after the
        // finger leaves it.
        if (action == MotionEvent.ACTION_DOWN) {
            touchedItem = null;
            activeLayer = findLayerAt(y);
            if (activeLayer != null) {
                touchedItem = findLineAt(activeLayer, x);
                if (touchedItem != null) {
                    // Negative offsets move the event into the node's local space; the event is
                    // shifted back after dispatch because the caller still owns it.
                    float offsetX = -(touchedItem.getOffsetX() + getPaddingLeft());
                    float offsetY = -(activeLayer.getTop() + getPaddingTop() + getHeaderDecorHeight());
                    event.offsetLocation(offsetX, offsetY);
                    handle = touchedItem.onTouchEvent(event);
                    event.offsetLocation(-offsetX, -offsetY);
                    // A node that declines the down event gets nothing more from this gesture.
                    if (!handle) {
                        touchedItem = null;
                    }
                }
            }
        } else if (touchedItem != null) {
            // Uses activeLayer from the down event, so the node keeps a fixed frame even if the
            // layer has scrolled since.
            float offsetX = -(touchedItem.getOffsetX() + getPaddingLeft());
            float offsetY = -(activeLayer.getTop() + getPaddingTop() + getHeaderDecorHeight());
            event.offsetLocation(offsetX, offsetY);
            handle = touchedItem.onTouchEvent(event);
            event.offsetLocation(-offsetX, -offsetY);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedItem = null;
        }
        return handle;
    }

    public final LineLayer findLayerAt(float y) {
        // Turns view y into content y. Each layer covers [top, bottom), and the first match in
        // pool order wins.
        y -= (getHeaderDecorHeight() + getPaddingTop());
        final int size = layerPool.size();
        for (int i = 0; i < size; i++) {
            LineLayer layer = layerPool.getLayer(i);
            if (y >= layer.getTop() && y < layer.getBottom()) {
                return layer;
            }
        }
        return null;
    }

    public TextWordPosition getEndPosition() {
        return endPosition;
    }

    public TextWordPosition getStartPosition() {
        return startPosition;
    }

    /**
     * Returns null rather than an empty list when no layers exist; otherwise the lines come in
     * pool order.
     */
    public List<TextLine> getVisibleLines() {
        List<LineLayer> layers = layerPool.getItems();
        if (null != layers && !layers.isEmpty()) {
            List<TextLine> lines = new ArrayList<>();
            for (LineLayer layer : layers) {
                lines.add(layer.getData());
            }
            return lines;
        }
        return null;
    }

    public final LayoutNode findLineAt(LineLayer layer, float x) {
        if (layer != null) {
            x -= getPaddingLeft();
            return layer.getData().elementAt(x);
        }
        return null;
    }

    public final TextLine loadPreviousLine(TextLine first) {
        // A filter that marks the line as a previous candidate blocks loading, and the resulting
        // null makes offsetLayers pin the strip to the top.
        if (layerFilter == null || !layerFilter.isPrevCandidate(first)) {
            final TextLine line = pageBuilder.getPrevious(first);
            if (line != null && layerCallback != null) {
                layerCallback.onLineDeselected(line, first);
            }
            return line;
        }
        return null;
    }

    public final TextLine loadNextLine(TextLine last) {
        // Same gate for the following line; a null result pins the strip to the bottom.
        if (layerFilter == null || !layerFilter.isNextCandidate(last)) {
            final TextLine line = pageBuilder.nextLine(last);
            if (line != null && layerCallback != null) {
                layerCallback.onLineSelected(line, last);
            }
            return line;
        }
        return null;
    }

    /**
     * Index 0 is read as the top line and the last index as the bottom line, so pool order has to
     * follow screen order.
     */
    public final void updatePositions() {
        int count = layerPool.size();
        if (count <= 0) {
            startPosition.reset();
            endPosition.reset();
        } else {
            startPosition.copyFrom(layerPool.getLayer(0).getData().getStartPosition());
            endPosition.copyFrom(layerPool.getLayer(count - 1).getData().getEndPosition());
        }
    }

    public final void fling(float rateX, float rateY) {
        stopFling();
        final int maxY = getContentHeight();
        // The scroll starts at the origin and y travel is capped at twice the content height.
        // Example: with height 1000 a fling moves at most 2000 px either way.
        scroller.fling(0, 0, (int) rateX, (int) rateY, -100, 100, -maxY * 2, maxY * 2);
        if (flingRunnable == null) {
            flingRunnable = new FlingRunnable();
        }
        post(flingRunnable);
    }

    public void stopFling() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (flingRunnable != null) {
            flingRunnable.cancel();
            cancelRunnable(flingRunnable);
            flingRunnable = null;
        }
    }

    /**
     * Each frame turns the scroller's absolute position into a delta since the previous frame and
     * scrolls the layers by that delta.
     */
    public class FlingRunnable implements Runnable {

        /**
         * X value reported by the scroller at the last update
         */
        public int lastX;

        /**
         * Y value reported by the scroller at the last update
         */
        public int lastY;

        /**
         * Checked at the start of run, so a frame already posted before cancelling does nothing.
         */
        public boolean cancelled = false;

        public void cancel() {
            if (!cancelled) {
                cancelled = true;
            }
        }

        @Override
        public void run() {

            if (cancelled) {
                return;
            }

            // Once the scroller reports false the runnable stops posting itself and the fling
            // ends.
            if (scroller.computeScrollOffset()) {

                final int newX = scroller.getCurrX();
                final int newY = scroller.getCurrY();

                final int offsetX, offsetY;
                // Example: currY 120 after lastY 80 moves the layers down by 40.
                offsetX = newX - lastX;
                offsetY = newY - lastY;

                offsetLayers(offsetY);

                notifyScroll(offsetX, offsetY);

                // Posting before updating lastX and lastY is harmless because the next run happens
                // later on the queue.
                post(this);

                lastX = newX;
                lastY = newY;

            }
        }
    }

    public final void recycleInvisibleLayers() {
        layerPool.removeIf(new LayerPool.LayerFilter<LineLayer>() {
            @Override
            public boolean matches(LineLayer object) {
                float top = object.getTop();
                float bottom = object.getBottom();
                // A layer that only touches an edge (top equal to the height, or bottom equal to
                // 0) is kept.
                return top > getContentHeight() || bottom < 0;
            }
        });
    }

    /**
     * Re-runs layout with the current models, for size or provider changes.
     */
    public final void rebuild() {
        reset();
        setPages(pageModel, pageInfo);
    }

    public final void reset() {
        pageBuilder.reset();
        layerPool.clear();
        stopFling();
    }

    /**
     * Lines are stacked from y = 0 until the next one would overflow. Example: height 1000 with
     * 300 px lines places lines at 0, 300 and 600; the fourth would end at 1200, so filling stops.
     */
    public final void layoutLayers() {
        reset();
        float height = 0;

        LineLayer layer;
        TextLine line = null;
        boolean full = false;
        do {
            // Starting from null lets the builder choose the first line; each later call continues
            // from the previous one.
            line = loadNextLine(line);
            if (line != null) {
                float top = height;
                height += line.getHeight();
                // 行超出内容高度时停止填充
                if (height > getContentHeight()) {
                    full = true;
                } else {
                    layer = layerPool.acquire(line);
                    layer.offsetLineTopAndBottom(top);
                }
            }
        } while (line != null && !full);
        // If the last placed line ends the text, the strip is pushed down so that line ends at the
        // bottom. offsetLayers then fills the gap above with earlier lines, or pins the strip back
        // to the top.
        layer = layerPool.last();
        if (layer != null && layer.getData().getEndPosition().isTextEnd()) {
            offsetLayers(getContentHeight() - layer.getBottom());
        }
        updatePositions();
        refresh();
    }

    public final void offsetLayers(float offsetY) {
        ReaderCompat.prepare();
        int height = getContentHeight();
        LineLayer first, last;
        first = last = null;
        // minTop and maxBottom pick out the topmost and bottommost layers after the shift,
        // regardless of pool order.
        float minTop = Integer.MAX_VALUE, maxBottom = -Integer.MAX_VALUE, top, bottom;
        for (int i = 0; i < layerPool.size(); i++) {
            LineLayer layer = layerPool.getLayer(i);
            layer.offsetLineTopAndBottom(offsetY);
            top = layer.getTop();
            bottom = layer.getBottom();
            if (top < minTop) {
                minTop = top;
                first = layer;
            }
            if (bottom > maxBottom) {
                maxBottom = bottom;
                last = layer;
            }
        }
        // fill the gap above the first line, or snap the lines to the top when there is no earlier line
        while (first != null && first.getTop() > 0) {
            final TextLine line = loadPreviousLine(first.getData());
            if (line != null) {
                recycleInvisibleLayers();
                // Previous lines are added with obtain and next lines with acquire. Each new line
                // is stacked against the current edge layer, and unseen layers are recycled first
                // so the pool stays bounded.
                LineLayer added = layerPool.obtain(line);
                added.offsetLineTopAndBottom(first.getTop() - line.getHeight());
                first = added;
            } else {
                // With no earlier line, everything moves up by the top layer's top. Example: a top
                // at 50 shifts all layers by -50.
                float scrollY = 0;
                for (int i = 0; i < layerPool.size(); i++) {
                    final LineLayer layer = layerPool.getLayer(i);
                    if (i == 0) {
                        scrollY = layer.getTop();
                    }
                    layer.offsetLineTopAndBottom(-scrollY);
                }
                first = null;
            }
        }
        // fill the gap below the last line, or snap the lines to the bottom when there is no later line
        while (last != null && last.getBottom() < height) {
            final TextLine line = loadNextLine(last.getData());
            if (line != null) {
                recycleInvisibleLayers();
                LineLayer added = layerPool.acquire(line);
                added.offsetLineTopAndBottom(last.getBottom());
                last = added;
            } else {
                // The bottom pin runs after the top pin, so when both ends run out it wins.
                // Example: 600 px of text in a 1000 px view ends up at 400–1000.
                float scrollY = 0;
                for (int i = layerPool.size() - 1; i >= 0; i--) {
                    final LineLayer layer = layerPool.getLayer(i);
                    if (i == layerPool.size() - 1) {
                        scrollY = getContentHeight() - layer.getBottom();
                    }
                    layer.offsetLineTopAndBottom(scrollY);
                }
                last = null;
            }
        }
        // Positions and drawing are refreshed only after both gaps are settled.
        updatePositions();
        refresh();
    }

    /**
     * Called for drags and for each fling frame, with the same deltas that were applied to the
     * layers.
     */
    public final void notifyScroll(float distanceX, float distanceY) {
        if (scrollListener != null) {
            scrollListener.onOffsetChanged(this, distanceX, distanceY);
        }
    }
}
