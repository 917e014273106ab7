/*
 * Exposes a JFTextView as a view-binding root; the final getRoot returns whatever the public,
 * non-final rootView field holds.
 */
package rhino.novel.biz_reader.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFTextView;

public final class EndRecommendTagsItemBinding implements ViewBinding {
    @NonNull
    public JFTextView rootView;

    @Override
    @NonNull
    public final JFTextView getRoot() {
        return this.rootView;
    }
}
