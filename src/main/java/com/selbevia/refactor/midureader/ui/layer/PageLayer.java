/*
 * Abstract pooled layer over a PageItem whose width and height are read from the item on every
 * call, and whose drawing is handed to the item's own draw method on the given canvas.
 */
package com.selbevia.refactor.midureader.ui.layer;

import android.graphics.Canvas;

import image.pool.PooledLayer;
import app.reader.page.layout.PageItem;

public abstract class PageLayer extends PooledLayer<PageItem> {

    public PageLayer(PageItem data) {
        super(data);
    }

    @Override
    public int getHeight() {
        return getData().getHeight();
    }

    @Override
    public int getWidth() {
        return getData().getWidth();
    }

    @Override
    public void onDraw(Canvas canvas, PageItem data) {
        data.draw(canvas);
    }
}
