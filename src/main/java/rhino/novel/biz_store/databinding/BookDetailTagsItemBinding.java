/*
 * Wraps a JFTextView as the binding root; rootView is public, non-final and never assigned here,
 * so creators must set it before getRoot.
 */
package rhino.novel.biz_store.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFTextView;

public final class BookDetailTagsItemBinding implements ViewBinding {
    @NonNull
    public JFTextView rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public JFTextView getRoot() {
        return this.rootView;
    }
}
