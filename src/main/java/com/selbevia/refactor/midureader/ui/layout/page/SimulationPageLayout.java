package com.selbevia.refactor.midureader.ui.layout.page;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.selbevia.refactor.midureader.ui.layer.PageLayer;

import app.reader.flip.draw.SimulationDrawer;
import app.reader.offset.animation.FlipAnimator;
import app.reader.offset.animation.PageFlipView;
import app.reader.page.layout.PageItem;

/**
 * Simulation (curl) mode: the current page is lifted at a corner and folded over, showing its
 * back and, under the fold, the page it turns to. The touch point is the folded corner; the fold
 * line is the perpendicular bisector of the touch point and the page corner, bent into two
 * quadratic curves at the edges. The current page is the drawer's start layer, the target page
 * its end layer. Only horizontal flips exist, so the vertical animators are null.
 */
public class SimulationPageLayout extends PageFlipView<SimulationPageLayout.TouchPointLayer> {

    public final SimulationDrawer drawer;

    /**
     * The layer being curled, or null while no page is folded.
     */
    public TouchPointLayer curlLayer;
    public final PointF corner = new PointF();
    public final PointF touch = new PointF();

    public SimulationPageLayout(SimulationDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public TouchPointLayer createLayer(PageItem data) {
        return new TouchPointLayer(data);
    }

    @Override
    public void onLayerTop(TouchPointLayer layer) {
        drawer.setStartLayer(layer);
    }

    @Override
    public void onLayerDeactivated(TouchPointLayer layer) {
        drawer.setEndLayer(layer);
    }

    /**
     * A drag starts the curl at the corner nearest to the finger on the side the flip leaves
     * from: the right edge for direction 0, the left edge for direction 1.
     */
    @Override
    public void onDragStart(TouchPointLayer layer, int flipDirection, float offsetX, float offsetY, float downX, float downY) {
        if (flipDirection == -1) {
            return;
        }
        float height = layer.getHeight();
        beginCurl(layer, flipDirection, downY < height / 2 ? 0 : height, downX + offsetX, downY + offsetY);
    }

    @Override
    public void onBeginBackward(TouchPointLayer layer, float touchX, float touchY) {
        beginCurl(layer, 0, layer.getHeight(), layer.getWidth() - 1, layer.getHeight() - 1);
    }

    @Override
    public void onBeginForward(TouchPointLayer layer, float touchX, float touchY) {
        beginCurl(layer, 1, layer.getHeight(), 1, layer.getHeight() - 1);
    }

    public final void beginCurl(TouchPointLayer layer, int flipDirection, float cornerY, float x, float y) {
        corner.set(flipDirection == 0 ? layer.getWidth() : 0, cornerY);
        curlLayer = layer;
        moveTouch(x, y);
        // The view is captured once, with any views the page holds, and the capture is curled.
        if (drawer.getView().getWidth() > 0 && drawer.getView().getHeight() > 0) {
            drawer.createScreenshot();
            drawer.setUseSnapshot(true, layer);
        }
    }

    public final void moveTouch(float x, float y) {
        // The touch point never lies on the corner's row or column, where the fold has no slope.
        if (Math.abs(y - corner.y) < 1) {
            y = corner.y == 0 ? 1 : corner.y - 1;
        }
        if (Math.abs(x - corner.x) < 1) {
            x = corner.x == 0 ? 1 : corner.x - 1;
        }
        touch.set(x, y);
    }

    @Override
    public void onHorizontalDrag(TouchPointLayer layer, int flipDirection, float dx, float dy) {
        if (curlLayer == null) {
            return;
        }
        moveTouch(touch.x + dx, touch.y + dy);
    }

    @Override
    public void onVerticalDrag(TouchPointLayer layer, int flipDirection, float dx, float dy) {
    }

    @Override
    public void onFlipFrame() {
        super.onFlipFrame();
        refresh();
    }

    /**
     * Moves the folded corner to the right: back to a right corner, or over the page from a left
     * one.
     */
    @Override
    public FlipAnimator createHorizontalForward(TouchPointLayer layer) {
        float width = layer.getWidth();
        return layer.animateTo(corner.x == 0 ? width * 2 : width, touch.y);
    }

    /**
     * Moves the folded corner to the left: over the page from a right corner, or back to a left
     * one.
     */
    @Override
    public FlipAnimator createHorizontalBackward(TouchPointLayer layer) {
        float width = layer.getWidth();
        return layer.animateTo(corner.x == 0 ? 0 : -width, touch.y);
    }

    @Override
    public FlipAnimator createHorizontalSettle(TouchPointLayer layer, int flipDirection) {
        return layer.animateTo(corner.x, corner.y);
    }

    @Override
    public FlipAnimator createVerticalForward(TouchPointLayer layer) {
        return null;
    }

    @Override
    public FlipAnimator createVerticalBackward(TouchPointLayer layer) {
        return null;
    }

    @Override
    public FlipAnimator createVerticalSettle(TouchPointLayer layer, int flipDirection) {
        return null;
    }

    @Override
    public void onAnimationFinished(Animator animation, TouchPointLayer layer, boolean isSettle) {
        drawer.setUseSnapshot(false, layer);
        if (curlLayer == layer) {
            curlLayer = null;
        }
        super.onAnimationFinished(animation, layer, isSettle);
        refresh();
    }

    @Override
    public void onPagesReset() {
        super.onPagesReset();
        curlLayer = null;
        drawer.reset();
    }

    /**
     * The pooled layer of one page. It draws flat, or curled while it is the layer being folded
     * (as the drawer's start layer) or the page under the fold (as its end layer).
     */
    public class TouchPointLayer extends PageLayer {
        public final Path foldPath = new Path();
        public final Path backPath = new Path();
        public final Matrix backMatrix = new Matrix();
        public final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public float fromX, fromY, toX, toY;

        public TouchPointLayer(PageItem data) {
            super(data);
            // The back of the sheet shows the page faded, as through paper.
            ColorMatrix fade = new ColorMatrix(new float[]{
                    0.55f, 0, 0, 0, 100,
                    0, 0.55f, 0, 0, 100,
                    0, 0, 0.55f, 0, 100,
                    0, 0, 0, 1, 0});
            backPaint.setColorFilter(new ColorMatrixColorFilter(fade));
        }

        /**
         * An animator of the touch point from where it is to (x, y), driven through setProgress.
         */
        public final FlipAnimator animateTo(float x, float y) {
            fromX = touch.x;
            fromY = touch.y;
            toX = x;
            toY = y;
            return FlipAnimator.ofFloat(this, "progress", 0f, 1f);
        }

        public void setProgress(float progress) {
            if (curlLayer != this) {
                return;
            }
            moveTouch(fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
        }

        /**
         * While the drawer shows the captured view, the capture stands in for this page.
         */
        @Override
        public Bitmap getDrawBitmap() {
            return drawer.getSnapshot(this);
        }

        public void drawPage(Canvas canvas, Paint paint) {
            TouchPointLayer curled = curlLayer;
            if (curled == null) {
                if (this == drawer.startLayer) {
                    drawBitmap(canvas, 0, 0, paint);
                }
                return;
            }
            curled.computePaths();
            if (curled == this) {
                // The front of the page, without the folded corner.
                int save = canvas.save();
                canvas.clipOutPath(foldPath);
                drawBitmap(canvas, 0, 0, paint);
                canvas.restoreToCount(save);
                // The back of the folded corner: the page mirrored over the fold line.
                save = canvas.save();
                canvas.clipPath(foldPath);
                canvas.clipPath(backPath);
                canvas.concat(backMatrix);
                drawBitmap(canvas, 0, 0, backPaint);
                canvas.restoreToCount(save);
            } else {
                // The target page shows where the corner was lifted and the back does not cover.
                int save = canvas.save();
                canvas.clipPath(curled.foldPath);
                canvas.clipOutPath(curled.backPath);
                drawBitmap(canvas, 0, 0, paint);
                canvas.restoreToCount(save);
            }
        }

        /**
         * Fold geometry for touch point a and corner f: g is their midpoint, e and h are where the
         * fold line meets the corner's edges (the curves' control points), c and j where the
         * curves start, b and k where they meet the lines from a, and d and i the curves'
         * middles.
         */
        public final void computePaths() {
            float ax = touch.x, ay = touch.y, fx = corner.x, fy = corner.y;
            float gx = (ax + fx) / 2, gy = (ay + fy) / 2;
            float ex = gx - (fy - gy) * (fy - gy) / (fx - gx), ey = fy;
            float hx = fx, hy = gy - (fx - gx) * (fx - gx) / (fy - gy);
            float cx = ex - (fx - ex) / 2, cy = fy;
            float jx = fx, jy = hy - (fy - hy) / 2;
            PointF b = intersect(ax, ay, ex, ey, cx, cy, jx, jy);
            PointF k = intersect(ax, ay, hx, hy, cx, cy, jx, jy);
            float dx = (cx + 2 * ex + b.x) / 4, dy = (2 * ey + cy + b.y) / 4;
            float ix = (jx + 2 * hx + k.x) / 4, iy = (2 * hy + jy + k.y) / 4;

            foldPath.reset();
            foldPath.moveTo(cx, cy);
            foldPath.quadTo(ex, ey, b.x, b.y);
            foldPath.lineTo(ax, ay);
            foldPath.lineTo(k.x, k.y);
            foldPath.quadTo(hx, hy, jx, jy);
            foldPath.lineTo(fx, fy);
            foldPath.close();

            backPath.reset();
            backPath.moveTo(dx, dy);
            backPath.lineTo(b.x, b.y);
            backPath.lineTo(ax, ay);
            backPath.lineTo(k.x, k.y);
            backPath.lineTo(ix, iy);
            backPath.close();

            // Reflection over the line through g at right angles to a-f: it takes f onto a.
            float len = (float) Math.hypot(fx - ax, fy - ay);
            float nx = (fx - ax) / len, ny = (fy - ay) / len;
            float dist = 2 * (gx * nx + gy * ny);
            backMatrix.setValues(new float[]{
                    1 - 2 * nx * nx, -2 * nx * ny, dist * nx,
                    -2 * nx * ny, 1 - 2 * ny * ny, dist * ny,
                    0, 0, 1});
        }

        /**
         * Where line p1-p2 crosses line p3-p4.
         */
        public final PointF intersect(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
            float a1 = (y2 - y1) / (x2 - x1);
            float b1 = (x1 * y2 - x2 * y1) / (x1 - x2);
            float a2 = (y4 - y3) / (x4 - x3);
            float b2 = (x3 * y4 - x4 * y3) / (x3 - x4);
            float x = (b2 - b1) / (a1 - a2);
            return new PointF(x, a1 * x + b1);
        }
    }
}
