/*
 * Binding for the book-cover cell style. getRoot returns the public rootView field exactly as its
 * user set it, since nothing here fills it.
 */
package rhino.novel.biz_shelf.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 书架页- 书籍 bookCover 样式
 */
public final class ShelfLayoutBookFaceGridOldBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
