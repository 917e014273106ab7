package app.style.shape.model;

import android.graphics.RectF;

/**
 * A corner size as a ratio of the shorter side of the bounds: 0.5 makes a circle or a pill.
 */
public class CornerSizeRelative extends CornerSize {

    public CornerSizeRelative(float ratio) {
        super(ratio);
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size * Math.min(bounds.width(), bounds.height());
    }
}
