/*
 * Binding for the recent-reading area. It holds only a mutable root ConstraintLayout, which
 * getRoot returns as assigned.
 */
package rhino.novel.biz_shelf.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 最近阅读
 */
public final class ShelfLayoutBookRecentReadBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
