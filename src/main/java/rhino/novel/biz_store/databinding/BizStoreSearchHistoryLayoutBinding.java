/*
 * Binding over a LinearLayout root: getRoot returns the public, non-final rootView field exactly
 * as it is currently assigned.
 */
package rhino.novel.biz_store.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BizStoreSearchHistoryLayoutBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
