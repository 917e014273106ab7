/*
 * Exposes a ConstraintLayout as a view-binding root; the final getRoot returns whatever the
 * public, non-final rootView field holds.
 */
package rhino.novel.biz_reader.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentCatalogBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
