/*
 * Callback fired after the reader settings dialog applies a new font size.
 */
package reader.settings;

public interface FontSizeListener {
    void onFontSizeChanged();
}
