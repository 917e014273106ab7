/*
 * Abstract line of indexed LineSource elements whose equality and hash come from its key.
 */
package app.text.layout.line;

import androidx.annotation.Nullable;

import app.text.layout.source.LineSource;

public abstract class Line {

    public abstract String getKey();


    public abstract int getSize();

    public abstract LineSource getElement(int index);

    @Override
    public boolean equals(@Nullable Object obj) {

        // Two Lines are equal when the other key is non-null and matches this key; any other
        // object falls back to identity.
        if (obj instanceof Line) {

            String key = ((Line) obj).getKey();

            return !(key == null) && key.equals(getKey());
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {

        String key = getKey();

        return key == null ? super.hashCode() : key.hashCode();
    }
}
