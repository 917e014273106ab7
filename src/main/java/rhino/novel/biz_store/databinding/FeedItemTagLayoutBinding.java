package rhino.novel.biz_store.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.common.ui.widget.flowlayout.TagFlowLayout;

/**
 * The root is a TagFlowLayout. getRoot returns whatever the public, non-final rootView holds.
 */
public final class FeedItemTagLayoutBinding implements ViewBinding {
    @NonNull
    public TagFlowLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TagFlowLayout getRoot() {
        return this.rootView;
    }
}
