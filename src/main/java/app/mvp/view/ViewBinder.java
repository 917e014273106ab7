/*
 * Fills a view, through a ViewHelper, from a value of type T.
 */
package app.mvp.view;

import app.view.holder.ViewHelper;

public interface ViewBinder<T> {
    void bind(ViewHelper viewHelper, T value);
}
