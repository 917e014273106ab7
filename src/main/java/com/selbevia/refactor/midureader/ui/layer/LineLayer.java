/*
 * Wraps one TextLine as a pooled layer of fixed width that draws by delegating to the line, and
 * tracks a vertical span that starts at 0 down to the line height and is moved with
 * offsetLineTopAndBottom.
 */
package com.selbevia.refactor.midureader.ui.layer;

import android.graphics.Canvas;

import image.pool.PooledLayer;
import reader.layout.line.TextLine;

public class LineLayer extends PooledLayer<TextLine> {

    public int width;
    public float top;
    public float bottom;

    public LineLayer(TextLine data, int width) {
        super(data);
        this.width = width;

        this.top = 0;
        this.bottom = data.getHeight();
    }

    public float getBottom() {
        return bottom;
    }

    @Override
    public int getHeight() {
        // Adds 1 before the int cast, which truncates: a height of 20.4 reports 21, and 20.0 also
        // reports 21.
        return (int) (getData().getHeight() + 1);
    }

    public float getTop() {
        return top;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Shifts both edges by the same amount, so bottom - top keeps the height set in the
     * constructor.
     */
    public void offsetLineTopAndBottom(float offset) {
        top += offset;
        bottom += offset;
    }

    @Override
    public void onDraw(Canvas canvas, TextLine data) {
        data.draw(canvas);
    }
}
