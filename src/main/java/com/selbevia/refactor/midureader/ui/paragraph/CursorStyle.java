/*
 * Collects cursor drawing settings in public fields: an optional Drawable, width, height, a color
 * int and a START or END placement. Each setter returns this, so calls chain, e.g. new
 * CursorStyle().setWidth(2).setHeight(40).setColor(c).
 */
package com.selbevia.refactor.midureader.ui.paragraph;

import android.graphics.drawable.Drawable;

/**
 * Cursor look with chained setters; cursorPosition starts as START, and sizes and color start at
 * 0.
 */
public class CursorStyle {

    public enum CursorPosition {
        START,
        END
    }
    /**
     * Null until setDrawable is called, since no initializer sets it.
     */
    public Drawable drawable;
    public int width;
    public int height;
    public int color;
    public CursorPosition cursorPosition = CursorPosition.START;

    public CursorStyle setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public CursorStyle setWidth(int width) {
        this.width = width;
        return this;
    }

    public CursorPosition getCursorPosition() {
        return cursorPosition;
    }

    public int getWidth() {
        return width;
    }

    public CursorStyle setCursorPosition(CursorPosition cursorPosition) {
        this.cursorPosition = cursorPosition;
        return this;
    }

    public CursorStyle setHeight(int height) {
        this.height = height;
        return this;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getColor() {
        return color;
    }

    public CursorStyle setColor(int color) {
        this.color = color;
        return this;
    }
}
