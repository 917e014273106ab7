/*
 * Wraps a JFConstraintLayout as the root returned by getRoot; rootView is public and non-final and
 * receives no value here, so creators must assign it.
 */
package rhino.novel.biz_store.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFConstraintLayout;

public final class StoreItemBestOnRhinoBinding implements ViewBinding {
    @NonNull
    public JFConstraintLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public JFConstraintLayout getRoot() {
        return this.rootView;
    }
}
