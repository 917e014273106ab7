/*
 * Holds a FrameLayout root in rootView for getRoot; the field is public, non-final and never set
 * here, so creators must assign it.
 */
package rhino.novel.biz_store.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimilarLoadMoreViewBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
