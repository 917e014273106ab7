/*
 * Holds a text color and a background color with fluent setters that return this for chaining.
 * Only the two color setters store anything; every other setter accepts its argument and returns
 * the same object unchanged.
 */
package app.reader.style;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

public class ColorStyle {
    /**
     * Both colors start at 0, which as an ARGB int is fully transparent.
     */
    public int textColor;
    public int backgroundColor;

    @ColorInt
    public int getTextColor() {
        return textColor;
    }

    @ColorInt
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public ColorStyle setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public ColorStyle setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ColorStyle setTextDrawable(Drawable textDrawable) {
        return this;
    }

    public ColorStyle setTextFont(String path) {
        return this;
    }

    public ColorStyle setBackgroundAlpha(int backgroundAlpha) {
        return this;
    }

    public ColorStyle setBackgroundDrawable(Drawable backgroundDrawable) {
        return this;
    }

    public ColorStyle setRadius(int radius) {
        return this;
    }

    public ColorStyle setStrokeWidth(int width) {
        return this;
    }

    public ColorStyle setElevation(int elevation) {
        return this;
    }

    public ColorStyle setAlpha(int alpha) {
        return this;
    }

    public ColorStyle setMarginTop(int marginTop) {
        return this;
    }

    public ColorStyle setMarginBottom(int marginBottom) {
        return this;
    }

    public ColorStyle setPaddingLeft(int paddingLeft) {
        return this;
    }

    public ColorStyle setPaddingRight(int paddingRight) {
        return this;
    }

    public ColorStyle setGravity(int gravity) {
        return this;
    }
}
