package app.style.shape.model;

import android.graphics.RectF;

/**
 * A corner size in pixels, the same for any bounds.
 */
public class CornerSizeAbsolute extends CornerSize {

    public CornerSizeAbsolute(float size) {
        super(size);
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
