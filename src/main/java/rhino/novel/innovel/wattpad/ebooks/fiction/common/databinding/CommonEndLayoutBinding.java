/*
 * getRoot returns the ConstraintLayout currently stored in the public rootView field; no
 * constructor or bind method here fills it.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.common.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CommonEndLayoutBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
