/*
 * Wraps a LinearLayout root for getRoot; nothing here assigns the public rootView, so whoever
 * creates an instance must set it first.
 */
package rhino.novel.biz_store.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BookDetailSameGenderItemBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
