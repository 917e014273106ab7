package app.style.shape.model;

import android.graphics.RectF;

/**
 * Size of one corner of a {@link ShapeModel}, resolved to pixels against the shape's bounds.
 */
public abstract class CornerSize {

    public final float size;

    public CornerSize(float size) {
        this.size = size;
    }

    /**
     * The value as given: pixels or a ratio, depending on the subclass.
     */
    public float getSize() {
        return size;
    }

    public abstract float getCornerSize(RectF bounds);
}
