/*
 * getRoot returns the ConstraintLayout held in the public, non-final rootView field, so its result
 * changes whenever a caller reassigns that field.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.common.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CommonLoadMoreFooterBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
