/*
 * Binding for the newer book-cover cell style. It holds just an assignable root ConstraintLayout,
 * which getRoot hands back unchanged.
 */
package rhino.novel.biz_shelf.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 新版本 bookCover 样式
 */
public final class ShelfLayoutBookFaceGridBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
