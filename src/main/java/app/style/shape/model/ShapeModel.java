package app.style.shape.model;

import android.graphics.Path;
import android.graphics.RectF;

import com.selbevia.midunovel.framework.ui.material.shadow.CornerFamily;

/**
 * Outline of a shaped view: a size for each corner, and whether the corners are rounded or cut.
 */
public class ShapeModel {

    public CornerSize topLeftCornerSize = new CornerSizeAbsolute(0);
    public CornerSize topRightCornerSize = new CornerSizeAbsolute(0);
    public CornerSize bottomLeftCornerSize = new CornerSizeAbsolute(0);
    public CornerSize bottomRightCornerSize = new CornerSizeAbsolute(0);
    /**
     * {@link CornerFamily#ROUNDED} or {@link CornerFamily#CUT}, for all four corners.
     */
    public int cornerFamily = CornerFamily.ROUNDED;

    public CornerSize getTopLeftCornerSize() {
        return topLeftCornerSize;
    }

    public void setTopLeftCornerSize(CornerSize cornerSize) {
        topLeftCornerSize = cornerSize;
    }

    public CornerSize getTopRightCornerSize() {
        return topRightCornerSize;
    }

    public void setTopRightCornerSize(CornerSize cornerSize) {
        topRightCornerSize = cornerSize;
    }

    public CornerSize getBottomLeftCornerSize() {
        return bottomLeftCornerSize;
    }

    public void setBottomLeftCornerSize(CornerSize cornerSize) {
        bottomLeftCornerSize = cornerSize;
    }

    public CornerSize getBottomRightCornerSize() {
        return bottomRightCornerSize;
    }

    public void setBottomRightCornerSize(CornerSize cornerSize) {
        bottomRightCornerSize = cornerSize;
    }

    public int getCornerFamily() {
        return cornerFamily;
    }

    public void setCornerFamily(int cornerFamily) {
        this.cornerFamily = cornerFamily;
    }

    /**
     * Corner sizes in pixels for bounds, clockwise from the top-left. Each is at most half the
     * shorter side, so neighbouring corners never overlap.
     */
    public float[] getCornerSizes(RectF bounds) {
        float max = Math.min(bounds.width(), bounds.height()) / 2;
        return new float[]{
                Math.min(topLeftCornerSize.getCornerSize(bounds), max),
                Math.min(topRightCornerSize.getCornerSize(bounds), max),
                Math.min(bottomRightCornerSize.getCornerSize(bounds), max),
                Math.min(bottomLeftCornerSize.getCornerSize(bounds), max)};
    }

    /**
     * Replaces path with the outline for bounds, moved inwards by inset (half a stroke width keeps
     * a stroke inside the bounds). The corners shrink by the same inset, so the inset outline runs
     * parallel to the outer one.
     */
    public void buildPath(RectF bounds, float inset, Path path) {
        path.reset();
        float[] s = getCornerSizes(bounds);
        for (int i = 0; i < s.length; i++) {
            s[i] = Math.max(s[i] - inset, 0);
        }
        float l = bounds.left + inset, t = bounds.top + inset;
        float r = bounds.right - inset, b = bounds.bottom - inset;
        if (r <= l || b <= t) {
            return;
        }
        if (cornerFamily == CornerFamily.CUT) {
            path.moveTo(l + s[0], t);
            path.lineTo(r - s[1], t);
            path.lineTo(r, t + s[1]);
            path.lineTo(r, b - s[2]);
            path.lineTo(r - s[2], b);
            path.lineTo(l + s[3], b);
            path.lineTo(l, b - s[3]);
            path.lineTo(l, t + s[0]);
            path.close();
        } else {
            path.addRoundRect(new RectF(l, t, r, b),
                    new float[]{s[0], s[0], s[1], s[1], s[2], s[2], s[3], s[3]}, Path.Direction.CW);
        }
    }
}
