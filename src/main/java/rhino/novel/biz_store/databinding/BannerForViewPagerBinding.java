/*
 * Exposes its ConstraintLayout through getRoot, returning whatever the public, non-final rootView
 * field holds at call time.
 */
package rhino.novel.biz_store.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BannerForViewPagerBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
