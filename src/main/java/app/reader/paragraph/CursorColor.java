/*
 * Declares an int getColor accessor and holds no state of its own.
 */
package app.reader.paragraph;

public class CursorColor {
    public int getColor() {
        throw null;
    }
}
