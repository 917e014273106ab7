/*
 * Wraps a LinearLayout root. The field is public and mutable, and getRoot returns its current
 * value.
 */
package rhino.novel.biz_reader.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFontDownloadBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
