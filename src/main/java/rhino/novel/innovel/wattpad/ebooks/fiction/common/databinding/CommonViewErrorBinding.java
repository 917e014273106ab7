/*
 * getRoot returns the FrameLayout currently assigned to the public, non-final rootView field; the
 * class sets none itself.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.common.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonViewErrorBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
