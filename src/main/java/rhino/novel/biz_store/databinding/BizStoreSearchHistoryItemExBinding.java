/*
 * Binding whose whole view is one JFTextView: getRoot returns the public, non-final rootView field
 * as currently assigned.
 */
package rhino.novel.biz_store.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFTextView;

public final class BizStoreSearchHistoryItemExBinding implements ViewBinding {
  @NonNull
  public JFTextView rootView;

  @Override
  @NonNull
  public JFTextView getRoot() {
    return rootView;
  }
}
