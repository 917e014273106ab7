/*
 * A TextStyle whose six values are public fields with chainable setters; the defaults are a 1.5
 * line spacing scale, the default typeface, zero spacing, size and color, and not bold.
 */
package app.text.layout.style;

import android.graphics.Typeface;

public class MutableTextStyle extends TextStyle {

    public boolean bold;
    public float textSize;
    public int textColor;
    /**
     * The inherited equals and hashCode ignore spacing and this scale, so styles that differ only
     * in them are equal.
     */
    public float lineSpacingScale = 1.5f;
    public Typeface typeface = Typeface.DEFAULT;
    public float spacing = 0f;

    @Override
    public float getSpacing() {
        return spacing;
    }

    @Override
    public float getLineSpacingScale() {
        return lineSpacingScale;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    public boolean isBold() {
        return bold;
    }

    @Override
    public String toString() {
        // Leaves out typeface and spacing.
        return "TextStyleImpl{" +
                "isBold=" + bold +
                ", textSize=" + textSize +
                ", textColor=" + textColor +
                ", lineSpaceScale=" + lineSpacingScale +
                '}';
    }

    /**
     * Changing bold, size, color or typeface changes hashCode, so a style used as a hash key must
     * not be changed while it is stored.
     */
    public MutableTextStyle setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public MutableTextStyle setLineSpacingScale(float lineSpacingScale) {
        this.lineSpacingScale = lineSpacingScale;
        return this;
    }

    public MutableTextStyle setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public MutableTextStyle setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public MutableTextStyle setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public MutableTextStyle setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }
}
