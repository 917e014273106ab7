/*
 * Wraps a ConstraintLayout root: getRoot simply returns whatever the public, non-final rootView
 * field currently holds, with no lookups.
 */
package rhino.novel.biz_store.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BizStoreDlgUnderTakeBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
