/*
 * Abstract base for a drawn layer hosted by a TouchFlipper. It keeps the host's size, padding and
 * optional header and footer Cells, derives the content area from them, and routes redraw requests
 * and posted runnables to the host. attachToView stores the host, copies its size and then calls
 * onAttached; until then, refresh, post and cancelRunnable do nothing. Size, padding and decor
 * changes all go through updateContentSize, which calls onContentSizeChanged only when the content
 * area really changes. Subclasses supply the touch handlers and hitTest.
 */
package image.layer;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import app.reader.flip.PageFlipper;
import app.reader.flip.TouchFlipper;
import app.ui.cell.Cell;
import app.reader.util.ReaderCompat;

/**
 * 描述：LayerView 类的作用是简化绘制view 的操作方式；宽高依赖所附着的view 本身
 */

public abstract class LayerView {
    public TouchFlipper attachedView;
    public Drawable background;
    public int viewWidth;
    public int viewHeight;
    public Cell headerDecor;
    public Cell footerDecor;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public int contentWidth;
    public int contentHeight;
    /**
     * Given to each header or footer Cell. A Cell redraw refreshes the host, and a Cell size
     * change first recomputes the content area.
     */
    public Cell.Listener layerListener = new Cell.Listener() {
        @Override
        public void onInvalidate() {
            refresh();
        }

        @Override
        public void onSizeInvalidate() {
            updateContentSize();
            refresh();
        }
    };


    public LayerView() {
        //创建的画笔未被保存
        new Paint();
    }
    /**
     * dispatchConsumedRelease forwards to onConsumedRelease, and dispatchFling to onFling.
     */
    public final void dispatchConsumedRelease(float offsetX, float offsetY, float x, float y) {
        onConsumedRelease( offsetX,  offsetY,  x,  y);
    }

    public final void dispatchFling(float offsetX, float offsetY, float velocityX, float velocityY) {
        onFling( offsetX,  offsetY,  velocityX,  velocityY);
    }

    public abstract void onDrag(float distanceX, float distanceY, float x, float y);

    public abstract void onScrollStart(float offsetX, float offsetY, float startX, float startY);

    public abstract void onConsumedRelease(float offsetX, float offsetY, float x, float y);

    public abstract void onFling(float offsetX, float offsetY, float velocityX, float velocityY);

    public abstract void onRelease(float offsetX, float offsetY, float startX, float startY, float x, float y);

    public abstract boolean hitTest(float x, float y);

    /*layer point*/
    public void onPointerDown(float layerX, float layerY) {
    }

    public void onLongPress(float x, float y) {
    }

    /**
     * Returns false by default, leaving the event unhandled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /*view attach event*/
    public void onAttached(TouchFlipper view){
    }

    public void onDetached(TouchFlipper view){
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    /**
     * The padding setters recompute the content area only when the value really changes, and they
     * return this so calls can be chained.
     */
    public LayerView setPaddingTop(int padding) {
        if (this.paddingTop != padding) {
            this.paddingTop = padding;

            updateContentSize();
        }
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public void onContentSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * The decor's span count serves as its height and is subtracted from the pixel height in
     * updateContentSize; the result is 0 when there is no header.
     */
    public float getHeaderDecorHeight(){
        return (headerDecor != null) ?headerDecor.getSpanCount():0;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Example: a 1080x1920 view with 40 padding on each side, a header span of 100 and a footer
     * span of 60 gives 1000x1680. If either result is 0 or less, as it is before any size is
     * known, the old content size is kept and no callback fires.
     */
    public void updateContentSize() {
        int innerWidth = getViewWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getViewHeight() - getPaddingTop() - getPaddingBottom();
        if (headerDecor != null) innerHeight -= headerDecor.getSpanCount();
        if (footerDecor != null) innerHeight -= footerDecor.getSpanCount();
        if (innerWidth > 0 && innerHeight > 0) {
            if (this.contentWidth != innerWidth || this.contentHeight != innerHeight) {
                int oldw = this.contentWidth;
                int oldh = this.contentHeight;
                this.contentWidth = innerWidth;
                this.contentHeight = innerHeight;
                onContentSizeChanged(innerWidth, innerHeight, oldw, oldh);
            }
        }
    }

    /*invalidate*/
    public void refresh() {
        // Reads the field once into a local and does nothing while detached; any Throwable from
        // requestInvalidate is swallowed.
        PageFlipper view = attachedView;
        if (view == null) return;
        try {
            view.requestInvalidate();
        } catch (Throwable th) {
        }
    }

    /*animate*/
    public void post(Runnable runnable) {
        PageFlipper view = attachedView;
        // A runnable posted while detached is dropped, not queued.
        if(view != null) view.postRunnable(runnable);
    }

    public final void attachToView(TouchFlipper view) {
        ReaderCompat.legacyNoOp();
        // The host is stored before setViewSize and onAttached, so any refresh or post they
        // trigger reaches it. A host that reports a 0 width or height leaves the old size in
        // place.
        attachedView = view;
        setViewSize(view.getWidth(),view.getHeight());
        onAttached(view);
    }

    public final void detach(TouchFlipper view) {
        ReaderCompat.legacyNoOp();
        // Cleared before onDetached, so refresh and post from that hook are no-ops.
        attachedView = null;
        onDetached(view);
    }

    public LayerView setPaddingRight(int padding) {
        if (this.paddingRight != padding) {
            this.paddingRight = padding;
            updateContentSize();
        }
        return this;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public LayerView setPaddingLeft(int padding) {
        if (this.paddingLeft != padding) {
            this.paddingLeft = padding;
            updateContentSize();
        }
        return this;
    }

    public LayerView setPaddingBottom(int paddingBottom) {
        if (this.paddingBottom != paddingBottom) {
            this.paddingBottom = paddingBottom;
            this.updateContentSize();
        }
        return this;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public LayerView setHeaderDecor(Cell layer) {
        headerDecor = layer;
        // The listener keeps the content area in step with later span changes. Passing null
        // removes the decor, and the content size is recomputed either way.
        if (layer != null) layer.setListener(layerListener);
        updateContentSize();
        return this;
    }

    public LayerView setFooterDecor(Cell layer) {
        footerDecor = layer;
        if (layer != null) layer.setListener(layerListener);
        updateContentSize();
        return this;
    }

    public LayerView setBackground(Drawable background) {
        this.background = background;
        if (background != null) {
            // Bounds use the current view size, which is 0x0 before attachment; setViewSize resets
            // them once a real size arrives.
            background.setBounds(0, 0, getViewWidth(), getViewHeight());
        }
        refresh();
        return this;
    }

    public void cancelRunnable(Runnable runnable) {
        PageFlipper view = attachedView;
        if (view != null) {
            view.removeRunnable(runnable);
        }
    }

    public final void setBackgroundBounds(int w, int h, int oldw, int oldh) {
        if (background != null) background.setBounds(0, 0, w, h);
        onBackgroundBoundsChanged(w, h, oldw, oldh);
    }

    public void onBackgroundBoundsChanged(int w, int h, int oldw, int oldh) {
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /*view*/

    public final void setViewSize(int w, int h) {
        ReaderCompat.legacyNoOp();
        // Zero, negative or unchanged sizes are ignored. Background bounds are set before the
        // content size, so onBackgroundBoundsChanged sees the new view size ahead of
        // onContentSizeChanged.
        if(w > 0 && h > 0){
            if(this.viewWidth != w || this.viewHeight != h ){
                int oldw = this.viewWidth;
                int oldh = this.viewHeight;
                this.viewWidth = w;
                this.viewHeight = h;
                setBackgroundBounds(w, h, oldw, oldh);
                updateContentSize();
            }
        }
    }

}
