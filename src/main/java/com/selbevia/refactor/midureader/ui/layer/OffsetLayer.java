/*
 * Page layer that carries an x and y offset, both 0 until set; the setOffset methods replace a
 * value, and the setDelta methods add to it.
 */
package com.selbevia.refactor.midureader.ui.layer;

import app.reader.page.layout.PageItem;

public class OffsetLayer extends PageLayer {

    public float offsetX;
    public float offsetY;

    public OffsetLayer(PageItem data) {
        super(data);
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /**
     * Accumulates rather than replaces: starting at 0, deltas of 5 and then -2 leave offsetX at 3.
     */
    public void setDeltaOffsetX(float offset) {
        offsetX += offset;
    }

    public void setDeltaOffsetY(float offset) {
        offsetY += offset;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
}
