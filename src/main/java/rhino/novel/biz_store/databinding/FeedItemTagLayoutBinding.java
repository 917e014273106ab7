package rhino.novel.biz_store.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFFlowLayout;

/**
 * The root is a JFFlowLayout. getRoot returns whatever the public, non-final rootView holds.
 */
public final class FeedItemTagLayoutBinding implements ViewBinding {
    @NonNull
    public JFFlowLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public JFFlowLayout getRoot() {
        return this.rootView;
    }
}
