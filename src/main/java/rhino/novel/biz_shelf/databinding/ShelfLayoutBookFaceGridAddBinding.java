/*
 * Binding whose only state is a public, non-final root ConstraintLayout. No bind method sets it,
 * so getRoot returns whatever was last assigned.
 */
package rhino.novel.biz_shelf.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ShelfLayoutBookFaceGridAddBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
