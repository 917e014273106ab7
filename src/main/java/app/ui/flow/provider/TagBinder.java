/*
 * Inflates a tag's view, then binds an item at a position to it.
 */
package app.ui.flow.provider;

import android.content.Context;
import android.view.View;

public interface TagBinder<T> {
    View inflateView(Context context);
    void bindView(Context context, int position, T item);

}
