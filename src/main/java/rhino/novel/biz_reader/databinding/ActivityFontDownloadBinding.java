/*
 * Exposes a LinearLayout as a view-binding root; getRoot returns whatever the public, non-final
 * rootView field currently holds.
 */
package rhino.novel.biz_reader.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityFontDownloadBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
