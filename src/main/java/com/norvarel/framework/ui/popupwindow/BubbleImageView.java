/*
 * Draws a network-loaded image clipped to a speech-bubble shape: a rounded rectangle with an
 * optional small triangular arrow on one edge. onDraw renders the image into an offscreen layer
 * and builds the outline in bubblePath from the public shape fields. It then fills a path with a
 * Porter-Duff mode, so only pixels inside the bubble remain when the layer is restored.
 * setBubbleBean unpacks the shape settings and invalidates; writing the fields directly only takes
 * effect on the next draw.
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

import com.norvarel.cydarex.ui.imageloader.view.NetworkImageView;

import app.io.zip.ScreenUtils2;
import app.geometry.Bounds;

public class BubbleImageView extends NetworkImageView {

    /**
     * These drawing objects are created once in initDrawingObjects and reset inside onDraw, so no
     * Paint, Path or RectF is allocated per frame.
     */
    public Paint paint;
    /**
     * bounds is the whole view in pixels; contentRect is the rounded body, which is bounds shrunk
     * by arrowHeight on the arrow's edge.
     */
    public RectF bounds, contentRect;
    public Path bubblePath, clipPath;
    public Xfermode xfermode;
    public int cornerRadius;
    public float[] cornerRadii;
    /**
     * Distance in pixels from the start of the arrow edge to the arrow's base; index 1 ignores it.
     * When it is zero, onDraw writes in 12dp for side arrows or 18dp for top and bottom arrows,
     * and the field keeps that value even if arrowPosition later changes.
     */
    public int arrowMargin;
    /**
     * How far the arrow tip reaches beyond contentRect; also half the length of the arrow's base.
     */
    public int arrowHeight = dpToPx(6);
    /**
     * 0 puts the arrow near the top or left end of its edge, 1 centres it, and any other value
     * puts it near the far end.
     */
    public int arrowIndex;
    /**
     * The arrow's sides stop this far short of the tip, and a quadratic curve joins them to round
     * the point.
     */
    public int arrowRadius = dpToPx(2);
    /**
     * Edge that carries the arrow: 1 left, 2 top, 3 right, 4 bottom; 0 or any other value gives a
     * plain rounded rectangle.
     */
    public int arrowPosition;


    public final int dpToPx(float dp) {
        return ScreenUtils2.dpToPx(getContext(), dp);
    }

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawingObjects();
    }


    /**
     * Up to Android 8.1 (O_MR1) the bubble itself is drawn with DST_IN, which keeps layer pixels
     * only where the bubble covers them. Later levels draw the area outside the bubble with
     * DST_OUT, which erases it, and that needs clipPath. Both leave the image visible only inside
     * the bubble.
     */
    public final void initDrawingObjects() {
        bounds = new RectF();
        contentRect = new RectF();
        paint = new Paint();
        bubblePath = new Path();
        cornerRadii = new float[8];
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            clipPath = new Path();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // The offscreen layer confines the Porter-Duff step to what super.onDraw draws here, not
        // to what is already on the window canvas; restore at the end composites it back.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = cornerRadius;
        }
        // Without these resets the reused path would pile up outlines from earlier frames.
        paint.reset();
        bubblePath.reset();
        switch (arrowPosition) {
            case 1:
                if (arrowMargin == 0) {
                    arrowMargin = dpToPx(12);
                }
                int leftMargin = arrowHeight + arrowMargin;
                contentRect.set(arrowHeight, 0, getWidth(), getHeight());
                if (arrowIndex == 0) {
                    // Example, if dpToPx gives 2px per dp: arrowHeight 12, arrowMargin 24,
                    // arrowRadius 4, so leftMargin is 36. The path goes (12,24) to (4,32), curves
                    // via control (0,36) to (4,40), then to (12,48): a 24px base centred on y=36
                    // with the tip at x=0.
                    bubblePath.moveTo(arrowHeight, arrowMargin);
                    bubblePath.lineTo(arrowRadius, leftMargin - arrowRadius);
                    bubblePath.quadTo(0, leftMargin, arrowRadius, leftMargin + arrowRadius);
                    bubblePath.lineTo(arrowHeight, leftMargin + arrowHeight);

                } else if (arrowIndex == 1) {
                    bubblePath.moveTo(arrowHeight, getHeight() / 2 - arrowHeight);
                    bubblePath.lineTo(arrowRadius, getHeight() / 2 - arrowRadius);
                    bubblePath.quadTo(0, getHeight() / 2, arrowRadius, getHeight() / 2 + arrowRadius);
                    bubblePath.lineTo(arrowHeight, getHeight() / 2 + arrowHeight);
                } else {
                    // Mirror of index 0 measured from the bottom: the base spans
                    // height-leftMargin-arrowHeight to height-arrowMargin, with the tip at
                    // height-leftMargin.
                    bubblePath.moveTo(arrowHeight, getHeight() - leftMargin - arrowHeight);
                    bubblePath.lineTo(arrowRadius, getHeight() - leftMargin - arrowRadius);
                    bubblePath.quadTo(0, getHeight() - leftMargin, arrowRadius, getHeight() - leftMargin + arrowRadius);
                    bubblePath.lineTo(arrowHeight, getHeight() - arrowMargin);
                }
                bubblePath.close();
                break;
            case 2:
                if (arrowMargin == 0) {
                    arrowMargin = dpToPx(18);
                }
                int topMargin = arrowMargin + arrowHeight;
                // The body starts arrowHeight below the top and the tip touches y=0; positions
                // along the width follow the left-edge case with x and y swapped. Cases 3 and 4
                // mirror cases 1 and 2 against the right and bottom edges.
                contentRect.set(0, arrowHeight, getWidth(), getHeight());
                if (arrowIndex == 0) {
                    bubblePath.moveTo(arrowMargin, arrowHeight);
                    bubblePath.lineTo(topMargin - arrowRadius, arrowRadius);
                    bubblePath.quadTo(topMargin, 0, topMargin + arrowRadius, arrowRadius);
                    bubblePath.lineTo(topMargin + arrowHeight, arrowHeight);
                } else if (arrowIndex == 1) {
                    bubblePath.moveTo(getWidth() / 2 - arrowHeight, arrowHeight);
                    bubblePath.lineTo(getWidth() / 2 - arrowRadius, arrowRadius);
                    bubblePath.quadTo(getWidth() / 2, 0, getWidth() / 2 + arrowRadius, arrowRadius);
                    bubblePath.lineTo(getWidth() / 2 + arrowHeight, arrowHeight);
                } else {
                    bubblePath.moveTo(getWidth() - topMargin - arrowHeight, arrowHeight);
                    bubblePath.lineTo(getWidth() - topMargin - arrowRadius, arrowRadius);
                    bubblePath.quadTo(getWidth() - topMargin, 0, getWidth() - topMargin + arrowRadius, arrowRadius);
                    bubblePath.lineTo(getWidth() - arrowMargin, arrowHeight);
                }
                bubblePath.close();
                break;
            case 3:
                if (arrowMargin == 0) {
                    arrowMargin = dpToPx(12);
                }
                int rightMargin = arrowMargin + arrowHeight;
                contentRect.set(0, 0, getWidth() - arrowHeight, getHeight());
                if (arrowIndex == 0) {
                    bubblePath.moveTo(getWidth() - arrowHeight, arrowMargin);
                    bubblePath.lineTo(getWidth() - arrowRadius, rightMargin - arrowRadius);
                    bubblePath.quadTo(getWidth(), rightMargin, getWidth() - arrowRadius, rightMargin + arrowRadius);
                    bubblePath.lineTo(getWidth() - arrowHeight, rightMargin + arrowHeight);
                } else if (arrowIndex == 1) {
                    bubblePath.moveTo(getWidth() - arrowHeight, getHeight() / 2 - arrowHeight);
                    bubblePath.lineTo(getWidth() - arrowRadius, getHeight() / 2 - arrowRadius);
                    bubblePath.quadTo(getWidth(), getHeight() / 2, getWidth() - arrowRadius, getHeight() / 2 + arrowRadius);
                    bubblePath.lineTo(getWidth() - arrowHeight, getHeight() / 2 + arrowHeight);
                } else {
                    bubblePath.moveTo(getWidth() - arrowHeight, getHeight() - rightMargin - arrowHeight);
                    bubblePath.lineTo(getWidth() - arrowRadius, getHeight() - rightMargin - arrowRadius);
                    bubblePath.quadTo(getWidth(), getHeight() - rightMargin, getWidth() - arrowRadius, getHeight() - rightMargin + arrowRadius);
                    bubblePath.lineTo(getWidth() - arrowHeight, getHeight() - arrowMargin);
                }
                bubblePath.close();
                break;
            case 4:
                if (arrowMargin == 0) {
                    arrowMargin = dpToPx(18);
                }
                int bottomMargin = arrowMargin + arrowHeight;
                contentRect.set(0, 0, getWidth(), getHeight() - arrowHeight);
                if (arrowIndex == 0) {
                    bubblePath.moveTo(arrowMargin, getHeight() - arrowHeight);
                    bubblePath.lineTo(bottomMargin - arrowRadius, getHeight() - arrowRadius);
                    bubblePath.quadTo(bottomMargin, getHeight(), bottomMargin + arrowRadius, getHeight() - arrowRadius);
                    bubblePath.lineTo(bottomMargin + arrowHeight, getHeight() - arrowHeight);
                } else if (arrowIndex == 1) {
                    bubblePath.moveTo(getWidth() / 2 - arrowHeight, getHeight() - arrowHeight);
                    bubblePath.lineTo(getWidth() / 2 - arrowRadius, getHeight() - arrowRadius);
                    bubblePath.quadTo(getWidth() / 2, getHeight(), getWidth() / 2 + arrowRadius, getHeight() - arrowRadius);
                    bubblePath.lineTo(getWidth() / 2 + arrowHeight, getHeight() - arrowHeight);
                } else {
                    bubblePath.moveTo(getWidth() - bottomMargin - arrowHeight, getHeight() - arrowHeight);
                    bubblePath.lineTo(getWidth() - bottomMargin - arrowRadius, getHeight() - arrowRadius);
                    bubblePath.quadTo(getWidth() - bottomMargin, getHeight(), getWidth() - bottomMargin + arrowRadius, getHeight() - arrowRadius);
                    bubblePath.lineTo(getWidth() - arrowMargin, getHeight() - arrowHeight);
                }
                bubblePath.close();
                break;
            // No arrow: the body fills the view, and bubblePath ends up holding only the rounded
            // rectangle.
            case 0:
                contentRect.set(0, 0, getWidth(), getHeight());
                break;
            default:
                contentRect.set(0, 0, getWidth(), getHeight());
                break;
        }
        // The arrow triangle lies in the arrowHeight strip outside contentRect and touches it only
        // along its base, so one fill covers body and arrow as a single shape.
        bubblePath.addRoundRect(contentRect, cornerRadii, Path.Direction.CCW);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(bubblePath, paint);
        } else {
            // 以气泡外的区域作为擦除路径
            clipPath.reset();
            clipPath.addRect(bounds, Path.Direction.CCW);
            clipPath.op(bubblePath, Path.Op.DIFFERENCE);
            canvas.drawPath(clipPath, paint);
        }
        paint.setXfermode(null);
        canvas.restore();
    }

    /**
     * Bounds fields act as plain slots: right is the corner radius taken as pixels, bottom the
     * arrow edge, left the arrow index, and top the arrow margin in dp, converted here.
     */
    public void setBubbleBean(Bounds bubbleBean) {
        cornerRadius = bubbleBean.getRight();
        arrowPosition = bubbleBean.getBottom();
        arrowIndex = bubbleBean.getLeft();
        arrowMargin = dpToPx(bubbleBean.getTop());
        invalidate();
    }

}
