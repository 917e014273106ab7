/*
 * Base class for every item laid out on a page. It holds size, offset, padding and an optional
 * background. The final NodeLifecycle methods forward to overridable hooks such as addToContainer,
 * resume, dispose and releaseResources, so subclasses change behaviour only through those hooks.
 * Measuring runs on a worker thread and ends in setSize. setSize then calls applySize, which calls
 * applyLayout inline or, for native nodes, posts it to the main thread.
 */
package app.ui.node;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.WorkerThread;

import app.reader.page.layout.PageHost;
import app.util.ThreadUtils;

/**
 * ClassName : LayoutNode
 * Description : Layout data
 */
public abstract class LayoutNode implements NodeLifecycle {
    //Fields
    public PageHost container;
    /**
     * width and height are written only through setSize. offsetX and offsetY place the node on the
     * page, and getRight and getBottom add them to the size.
     */
    public float width, height, offsetX, offsetY;
    public Drawable background;
    /**
     * Read back through the getPadding methods; TextNode adds them to its measured size.
     */
    public int leftPadding, topPadding, rightPadding, bottomPadding;

    /**
     * Measurement method
     *
     * @param containerWidth  container width
     * @param containerHeight Container Height
     */
    @WorkerThread
    public final void measureContent(int containerWidth, int containerHeight) {
        // Gives one fixed entry point, so callers never call a subclass's measure directly.
        measure(containerWidth, containerHeight);
    }

    @Override
    public final void onAttach(ViewGroup parent) {
        addToContainer(parent);
    }

    @Override
    public final void onDetach(ViewGroup parent) {
        removeFromContainer(parent);
    }

    @Override
    @CallSuper
    public void onHostChanged(PageHost host) {
        this.container = host;
    }

    @Override
    public void onPause() {
        // Pausing a node releases its resources; subclasses change this by overriding
        // releaseResources.
        releaseResources();
    }

    @Override
    public final void onDispose() {
        dispose();
    }

    @Override
    public final void onResume() {
        resume();
    }

    @Override
    public final void onAttachChild(ViewGroup parent) {
        onChildAttached(parent);
    }

    public void onInvalidate() {

    }

    public void onChildAttached(ViewGroup parent) {

    }

    /**
     * Draw the data itself
     *
     * @param canvas Canvas of the container
     */
    public void drawNode(Canvas canvas) {
        if (background != null) {
            // The background is bounded by width and getBaseline, which equals height unless a
            // subclass overrides getBaseline.
            background.setBounds(0, 0, (int) getWidthValue(), (int) getBaseline());
            background.draw(canvas);
        }
        // Saving before the clip lets restoreToCount remove it afterwards, so the clip does not
        // affect later drawing on the shared canvas.
        int count = canvas.save();
        // Clipping keeps drawContent from painting outside the node's own box.
        canvas.clipRect(0, 0, getWidthValue(), getBaseline());

        drawContent(canvas);

        canvas.restoreToCount(count);
    }

    /**
     * draw data content
     *
     * @param canvas Canvas
     */
    public abstract void drawContent(Canvas canvas);

    /**
     * handle click event
     *
     * @param event event
     * @return Whether it has been consumed
     */
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    /**
     * measure
     *
     * @param widthSpec  width
     * @param heightSpec Height
     */
    @WorkerThread
    public abstract void measure(int widthSpec, int heightSpec);

    /**
     * Whether it is tapped
     *
     * @param x position
     * @param y position
     * @return is hit
     */
    public boolean hasHit(float x, float y) {
        return false;
    }

    /**
     * Is it in the specified position area
     *
     * @param x position
     * @param y position
     * @return Is it within the range
     */
    public boolean contains(float x, float y) {
        // Containment is delegated to hasHit, so a subclass that overrides hasHit also changes
        // contains.
        return hasHit(x, y);
    }

    /**
     * Setting Dimensions
     *
     * @param width  width
     * @param height Height
     */
    public void setSize(float width, float height) {
        // Only a real change reaches applySize. Measuring again at the same size does nothing, and
        // applyLayout always receives the previous size.
        if (this.width != width || this.height != height) {
            float oldWidth = this.width;
            float oldHeight = this.height;
            this.width = width;
            this.height = height;
            applySize(width, height, oldWidth, oldHeight);
        }

    }

    public final void applySize(float width, float height, float oldWidth, float oldHeight) {
        if (background != null) {
            // The background is sized to the full new height here, while drawNode later re-bounds
            // it to getBaseline.
            background.setBounds(0, 0, (int) width, (int) height);
        }
        // Native nodes wrap a platform view whose layout params must change on the main thread,
        // since measure runs on a worker thread. Other nodes apply their layout inline.
        if (!isNative()) {
            applyLayout(width, height, oldWidth, oldHeight);
        } else {
            ThreadUtils.runOnMainThread(() -> applyLayout(width, height, oldWidth, oldHeight));
        }
    }

    public void applyLayout(float width, float height, float oldWidth, float oldHeight) {
        //empty
    }

    public final void runOnMeasure() {
        onMeasure();
    }

    public final void runOnLayout() {
        onLayout();
    }

    public final void runOnDraw() {
        onDraw();
    }

    public final void invalidateNode() {
        onInvalidate();
    }

    public void onDraw() {

    }

    public void onLayout() {
    }

    public void onMeasure() {

    }

    public void addToContainer(ViewGroup parent) {

    }

    public void removeFromContainer(ViewGroup parent) {

    }

    public void resume() {
    }

    public void dispose() {
    }

    public void releaseResources() {
    }

    /**
     * True marks the node as backed by a platform view, which sends applyLayout to the main
     * thread.
     */
    public boolean isNative() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }

    /**
     * Includes offsetY, unlike getHeight and getBaseline, which return height alone.
     */
    public float getBottom() {
        // A node at offsetY 100 with height 40 has its bottom at 140.
        return offsetY + height;
    }

    public float getHeight() {
        return height;
    }

    public float getBaseline() {
        return height;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getPaddingBottom() {
        return bottomPadding;
    }

    public int getPaddingLeft() {
        return leftPadding;
    }

    public int getPaddingRight() {
        return rightPadding;
    }

    public int getPaddingTop() {
        return topPadding;
    }

    public float getRight() {
        return offsetX + width;
    }

    public float getWidthValue() {
        return width;
    }

    public LayoutNode setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    public LayoutNode setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        return this;
    }
}
