/*
 * Wraps a JFConstraintLayout root. rootView is public and not final, and getRoot returns whatever
 * it currently holds.
 */
package rhino.novel.biz_reader.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFConstraintLayout;

public final class ItemCatalogBinding implements ViewBinding {
  @NonNull
  public JFConstraintLayout rootView;

  @Override
  @NonNull
  public JFConstraintLayout getRoot() {
    return rootView;
  }
}
