/*
 * Clips the image drawn by this view to a speech-bubble shape: a rounded rectangle plus an
 * optional triangular arrow with a rounded tip on one edge. setBubbleBean copies the corner
 * radius, arrow edge, arrow placement and arrow offset from a Bounds value, then invalidates.
 * onDraw draws the image into an offscreen layer, rebuilds bubblePath from those fields and erases
 * everything outside it with a PorterDuff fill. init must run before onDraw because it allocates
 * the paths, paint and xfermode, and it picks one of two masking strategies by API level.
 */
package com.norvarel.framework.ui.popupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.geometry.Bounds;
import app.io.zip.ScreenUtils2;

public class SimpleBubbleImageView extends AppCompatImageView {

    /**
     * Full view rectangle, refreshed on every draw; it serves as the layer bounds and, above API
     * 27, as the outer rectangle of the mask.
     */
    public RectF bounds;
    /**
     * Body rectangle of the bubble, inset by arrowSize on the arrow's edge so the arrow fits in
     * the strip left outside it.
     */
    public RectF clipRect;

    public Paint paint;
    /**
     * Eight values, an x/y radius pair for each of the four corners; onDraw fills every slot with
     * cornerRadius.
     */
    public float[] cornerRadii;
    public Path bubblePath;
    /**
     * Allocated only above API 27 and stays null on older devices, where the DST_IN branch never
     * touches it.
     */
    public Path maskPath;
    public Xfermode xfermode;

    public int cornerRadius;
    /**
     * 0 means no arrow, 1 left, 2 top, 3 right, 4 bottom; any other value is drawn like 0.
     */
    public int arrowDirection;
    public int arrowPosition;
    /**
     * Pixel distance along the arrow's edge from the start or end corner to the arrow base; 0
     * makes onDraw substitute a default.
     */
    public int arrowOffset;
    public int arrowSize;
    public int arrowTipRadius;

    public SimpleBubbleImageView(Context context) {
        this(context, null);
    }

    public SimpleBubbleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleBubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The arrow sticks out 6dp from the body and its base spans twice that; the 2dp tip radius
        // sets how much of the point the quadratic curve rounds off.
        this.arrowSize = dpToPx(6);
        this.arrowTipRadius = dpToPx(2);
        init();
    }

    public void setBubbleBean(Bounds bubbleBean){
        this.cornerRadius = bubbleBean.getRight();
        this.arrowDirection = bubbleBean.getBottom();
        this.arrowPosition = bubbleBean.getLeft();
        // Only the offset goes through dp conversion; the corner radius is used as given, in
        // pixels.
        this.arrowOffset = dpToPx(bubbleBean.getTop());

        invalidate();
    }

    public final int dpToPx(float dpVal) {
        return ScreenUtils2.dpToPx(getContext(), dpVal);
    }

    public final void init() {
        bounds = new RectF();
        clipRect = new RectF();
        paint = new Paint();
        bubblePath = new Path();
        cornerRadii = new float[8];
        // Up to API 27 the bubble itself is filled with DST_IN, which keeps layer pixels only
        // under the shape; newer levels fill the shape's complement with DST_OUT, which erases
        // them there. Both leave the same visible result.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            maskPath = new Path();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        int saveLayerFlag = Canvas.ALL_SAVE_FLAG;
        // The offscreen layer confines the xfermode to this view's own pixels, so whatever lies
        // beneath the view is not erased; restore at the end composites the layer back.
        canvas.saveLayer(bounds, null, saveLayerFlag);
        super.onDraw(canvas);
        // Refilled on each draw so that a new cornerRadius from setBubbleBean takes effect on the
        // next invalidate.
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = cornerRadius;
        }
        paint.reset();
        bubblePath.reset();
        // arrow position: 0 = start, 1 = center, anything else = end
        switch (arrowDirection) {
            case 0: // no arrow
                clipRect.set(0, 0, getWidth(), getHeight());
                break;

            case 1: // arrow on the left edge
                // The default is written back into the field, so it stays in effect on later
                // draws, even after the arrow moves to another edge, until setBubbleBean sets a
                // new offset.
                if (arrowOffset == 0) {
                    arrowOffset = dpToPx(12);
                }
                // Example with density 1, arrowSize 6 and the default offset 12: the base runs
                // from y=12 to y=24 on x=6, and the tip sits at (0,18), rounded by a curve from
                // (2,16) to (2,20).
                int leftArrowVertexOffset = arrowOffset + arrowSize;
                clipRect.set(arrowSize, 0, getWidth(), getHeight());
                if (arrowPosition == 0) {
                    bubblePath.moveTo(arrowSize, arrowOffset);
                    bubblePath.lineTo(arrowTipRadius, leftArrowVertexOffset - arrowTipRadius);
                    bubblePath.quadTo(0, leftArrowVertexOffset,
                            arrowTipRadius, leftArrowVertexOffset + arrowTipRadius);
                    bubblePath.lineTo(arrowSize, leftArrowVertexOffset + arrowSize);
                } else if (arrowPosition == 1) {
                    // Centered arrow: the tip is at half the height and the base spans ±arrowSize
                    // around it; arrowOffset is ignored.
                    bubblePath.moveTo(arrowSize, getHeight() / 2 - arrowSize);
                    bubblePath.lineTo(arrowTipRadius, getHeight() / 2 - arrowTipRadius);
                    bubblePath.quadTo(0, getHeight() / 2,
                            arrowTipRadius, getHeight() / 2 + arrowTipRadius);
                    bubblePath.lineTo(arrowSize, getHeight() / 2 + arrowSize);
                } else {
                    // Mirrors the start case from the bottom edge. With height 100, offset 12 and
                    // size 6, the base spans y=76..88 and the tip is at y=82.
                    bubblePath.moveTo(arrowSize, getHeight() - leftArrowVertexOffset - arrowSize);
                    bubblePath.lineTo(arrowTipRadius, getHeight() - leftArrowVertexOffset - arrowTipRadius);
                    bubblePath.quadTo(0, getHeight() - leftArrowVertexOffset,
                            arrowTipRadius, getHeight() - leftArrowVertexOffset + arrowTipRadius);
                    bubblePath.lineTo(arrowSize, getHeight() - arrowOffset);
                }
                // The arrow's base lies on the inset edge of clipRect, so the arrow contour meets
                // the rounded body added below and the two form one outline.
                bubblePath.close();
                break;

            case 2: // arrow on the top edge
                if (arrowOffset == 0) {
                    arrowOffset = dpToPx(18);
                }
                // Top example with density 1, size 6 and the default offset 18: the base spans
                // x=18..30 on y=6 and the tip is at (24,0).
                int topArrowVertexOffset = arrowOffset + arrowSize;
                clipRect.set(0, arrowSize, getWidth(), getHeight());
                if (arrowPosition == 0) {
                    bubblePath.moveTo(arrowOffset, arrowSize);
                    bubblePath.lineTo(topArrowVertexOffset - arrowTipRadius, arrowTipRadius);
                    bubblePath.quadTo(topArrowVertexOffset, 0,
                            topArrowVertexOffset + arrowTipRadius, arrowTipRadius);
                    bubblePath.lineTo(topArrowVertexOffset + arrowSize, arrowSize);
                } else if (arrowPosition == 1) {
                    bubblePath.moveTo(getWidth() / 2 - arrowSize, arrowSize);
                    bubblePath.lineTo(getWidth() / 2 - arrowTipRadius, arrowTipRadius);
                    bubblePath.quadTo(getWidth() / 2, 0,
                            getWidth() / 2 + arrowTipRadius, arrowTipRadius);
                    bubblePath.lineTo(getWidth() / 2 + arrowSize, arrowSize);
                } else {
                    bubblePath.moveTo(getWidth() - topArrowVertexOffset - arrowSize, arrowSize);
                    bubblePath.lineTo(getWidth() - topArrowVertexOffset - arrowTipRadius, arrowTipRadius);
                    bubblePath.quadTo(getWidth() - topArrowVertexOffset, 0,
                            getWidth() - topArrowVertexOffset + arrowTipRadius, arrowTipRadius);
                    bubblePath.lineTo(getWidth() - arrowOffset, arrowSize);
                }
                bubblePath.close();
                break;

            case 3: // arrow on the right edge
                if (arrowOffset == 0) {
                    arrowOffset = dpToPx(12);
                }
                int rightArrowVertexOffset = arrowOffset + arrowSize;
                // Right edge mirrors the left case: the body gives up the last arrowSize pixels of
                // width and the tip touches x=getWidth().
                clipRect.set(0, 0, getWidth() - arrowSize, getHeight());
                if (arrowPosition == 0) {
                    bubblePath.moveTo(getWidth() - arrowSize, arrowOffset);
                    bubblePath.lineTo(getWidth() - arrowTipRadius, rightArrowVertexOffset - arrowTipRadius);
                    bubblePath.quadTo(getWidth(), rightArrowVertexOffset,
                            getWidth() - arrowTipRadius, rightArrowVertexOffset + arrowTipRadius);
                    bubblePath.lineTo(getWidth() - arrowSize, rightArrowVertexOffset + arrowSize);
                } else if (arrowPosition == 1) {
                    bubblePath.moveTo(getWidth() - arrowSize, getHeight() / 2 - arrowSize);
                    bubblePath.lineTo(getWidth() - arrowTipRadius, getHeight() / 2 - arrowTipRadius);
                    bubblePath.quadTo(getWidth(), getHeight() / 2,
                            getWidth() - arrowTipRadius, getHeight() / 2 + arrowTipRadius);
                    bubblePath.lineTo(getWidth() - arrowSize, getHeight() / 2 + arrowSize);
                } else {
                    bubblePath.moveTo(getWidth() - arrowSize, getHeight() - rightArrowVertexOffset - arrowSize);
                    bubblePath.lineTo(getWidth() - arrowTipRadius, getHeight() - rightArrowVertexOffset - arrowTipRadius);
                    bubblePath.quadTo(getWidth(), getHeight() - rightArrowVertexOffset,
                            getWidth() - arrowTipRadius, getHeight() - rightArrowVertexOffset + arrowTipRadius);
                    bubblePath.lineTo(getWidth() - arrowSize, getHeight() - arrowOffset);
                }
                bubblePath.close();
                break;

            case 4: // arrow on the bottom edge
                if (arrowOffset == 0) {
                    arrowOffset = dpToPx(18);
                }
                int bottomArrowVertexOffset = arrowOffset + arrowSize;
                // Bottom edge mirrors the top case: the body gives up the last arrowSize pixels of
                // height and the tip touches y=getHeight().
                clipRect.set(0, 0, getWidth(), getHeight() - arrowSize);
                if (arrowPosition == 0) {
                    bubblePath.moveTo(arrowOffset, getHeight() - arrowSize);
                    bubblePath.lineTo(bottomArrowVertexOffset - arrowTipRadius, getHeight() - arrowTipRadius);
                    bubblePath.quadTo(bottomArrowVertexOffset, getHeight(),
                            bottomArrowVertexOffset + arrowTipRadius, getHeight() - arrowTipRadius);
                    bubblePath.lineTo(bottomArrowVertexOffset + arrowSize, getHeight() - arrowSize);
                } else if (arrowPosition == 1) {
                    bubblePath.moveTo(getWidth() / 2 - arrowSize, getHeight() - arrowSize);
                    bubblePath.lineTo(getWidth() / 2 - arrowTipRadius, getHeight() - arrowTipRadius);
                    bubblePath.quadTo(getWidth() / 2, getHeight(),
                            getWidth() / 2 + arrowTipRadius, getHeight() - arrowTipRadius);
                    bubblePath.lineTo(getWidth() / 2 + arrowSize, getHeight() - arrowSize);
                } else {
                    bubblePath.moveTo(getWidth() - bottomArrowVertexOffset - arrowSize, getHeight() - arrowSize);
                    bubblePath.lineTo(getWidth() - bottomArrowVertexOffset - arrowTipRadius, getHeight() - arrowTipRadius);
                    bubblePath.quadTo(getWidth() - bottomArrowVertexOffset, getHeight(),
                            getWidth() - bottomArrowVertexOffset + arrowTipRadius, getHeight() - arrowTipRadius);
                    bubblePath.lineTo(getWidth() - arrowOffset, getHeight() - arrowSize);
                }
                bubblePath.close();
                break;
            default:
                // An unknown direction behaves like 0: the body covers the whole view and no arrow
                // contour is added.
                clipRect.set(0, 0, getWidth(), getHeight());
                break;
        }

        bubblePath.addRoundRect(clipRect, cornerRadii, Path.Direction.CCW);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(bubblePath, paint);
        } else {
            // Above API 27 the mask is the full bounds minus the bubble, and filling it with
            // DST_OUT erases only the corners and the strip beside the arrow.
            maskPath.reset();
            maskPath.addRect(bounds, Path.Direction.CCW);
            maskPath.op(bubblePath, Path.Op.DIFFERENCE);
            canvas.drawPath(maskPath, paint);
        }
        paint.setXfermode(null);
        // Pops the layer saved at the start, compositing the masked image onto the real canvas.
        canvas.restore();
    }
}
