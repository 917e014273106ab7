/*
 * Abstract text style whose equality and hash use bold, color, size and typeface, ignoring spacing
 * and line spacing scale.
 */
package app.text.layout.style;

import android.graphics.Typeface;

public abstract class TextStyle {

    public abstract float getTextSize();

    public abstract float getSpacing();

    public abstract int getTextColor();

    public abstract float getLineSpacingScale();

    public abstract Typeface getTypeface();

    public abstract boolean isBold();

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof TextStyle) {
            final TextStyle style = (TextStyle) obj;

            // Needs a non-null typeface on this side, so two styles with null typefaces are never
            // equal; sizes compare with ==, so 0f equals -0f.
            return style.isBold() == isBold()
                    && style.getTextColor() == getTextColor()
                    && style.getTextSize() == getTextSize()
                    && getTypeface() != null
                    && getTypeface().equals(style.getTypeface());
        }

        return false;
    }

    @Override
    public int hashCode() {
        final float size = getTextSize();
        final Typeface typeface = getTypeface();
        int result = isBold() ? 1 : 0;
        result = 31 * result + getTextColor();
        // Maps both zeros to 0 to match equals; bold, color 0, size 0 and a null typeface hash to
        // 29791.
        result = 31 * result + (size == 0f ? 0 : Float.floatToIntBits(size));
        result = 31 * result + (typeface != null ? typeface.hashCode() : 0);
        return result;
    }
}
