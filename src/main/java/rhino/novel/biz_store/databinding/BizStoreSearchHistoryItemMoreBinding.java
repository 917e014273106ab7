/*
 * Binding over a FrameLayout root, where getRoot returns the public, non-final rootView field
 * exactly as currently assigned.
 */
package rhino.novel.biz_store.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BizStoreSearchHistoryItemMoreBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
