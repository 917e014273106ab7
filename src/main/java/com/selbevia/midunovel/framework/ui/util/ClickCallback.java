package com.selbevia.midunovel.framework.ui.util;

/**
 * Told which item was clicked.
 */
public interface ClickCallback<T> {
    void clickCallback(T value);
}
