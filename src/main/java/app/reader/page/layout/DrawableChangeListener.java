/*
 * Callback run by PageItem.notifyDrawableChanged, which setBackground calls when it installs a
 * different drawable.
 */
package app.reader.page.layout;

/**
 * {@link PageItem#setListener(DrawableChangeListener)}
 **/
public interface DrawableChangeListener {
    void onChanged();
}
