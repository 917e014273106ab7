/*
 * Fluent accessor over an item view. Child views are addressed by id, and each setter returns the
 * helper so calls can be chained. getView() without an argument returns the root view itself.
 */
package app.view.holder;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

public interface ViewHelper {
    ViewHelper setVisibility(@IdRes int viewId, int visibility);
    ViewHelper setOnClickListener(@IdRes int viewId, View.OnClickListener listener);
    ViewHelper setEnabled(@IdRes int viewId, boolean enabled);
    View getView();
    <T extends View> T getView(int viewId);
    ViewHelper setText(int viewId, @StringRes int stringRes);
    ViewHelper setText(int viewId, CharSequence str);
    ViewHelper setTextColor(int viewId, int color);
    ViewHelper setVisible(int viewId, boolean flag);
}
