/*
 * Wraps a FrameLayout root. The field is public and mutable, and getRoot returns its current
 * value.
 */
package rhino.novel.biz_reader.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecommendLoadMoreViewBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
