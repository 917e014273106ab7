/*
 * Exposes a DrawerLayout as a view-binding root; the final getRoot returns whatever the public,
 * non-final rootView field currently holds.
 */
package rhino.novel.biz_reader.databinding;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityReaderBinding implements ViewBinding {
    @NonNull
    public DrawerLayout rootView;

    @Override
    @NonNull
    public final DrawerLayout getRoot() {
        return this.rootView;
    }
}
