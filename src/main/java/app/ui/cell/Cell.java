package app.ui.cell;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * A cell has two kinds of children: inline spans, read through getSpanCount and getSpan, and group
 * items, read through getItemCount and getItem.
 */
public abstract class Cell {

    /**
     * Told when the cell needs a redraw or a new size. setListener returns the cell, so calls can
     * be chained.
     */
    public interface Listener {
        default void onInvalidate() {
        }

        default void onSizeInvalidate() {
        }
    }

    /**
     * The listener a page sets on its header and footer sections.
     */
    public interface SectionListener extends Listener {
    }

    /**
     * Set the listener
     *
     * @param listener listens to cells
     * @return Cell
     */
    public abstract Cell setListener(Listener listener);

    /**
     * cell data layout
     *
     * @param width  width
     * @param height height
     */
    public final void layout(int width, int height) {
        throw null;
    }

    /**
     * Draw cell
     */
    public abstract void draw(Canvas canvas);

    /**
     * Test if the cell is clicked
     *
     * @param x position
     * @param y position
     * @return is hit
     */
    public final boolean hitTest(float x, float y) {
        throw null;
    }

    /**
     * Gestures on cells
     *
     * @param event event
     * @return if consumed
     */
    public final boolean onTouch(MotionEvent event) {
        throw null;
    }


    /**
     * Get the size of the inline composition
     *
     * @return number
     */
    public abstract int getSpanCount();

    /**
     * Get inline combination
     *
     * @param index index
     * @return Span
     */
    public abstract Cell getSpan(int index);

    /**
     * get data width
     */
    public abstract int getWidth();

    /**
     * get data height
     */
    public abstract int getHeight();


    /**
     * Get the number of cells in the current group
     *
     * @return Group Length
     */
    public abstract int getItemCount();

    /**
     * Take specific cells
     *
     * @param index index
     * @return Cell
     */
    public abstract Cell getItem(int index);

}
