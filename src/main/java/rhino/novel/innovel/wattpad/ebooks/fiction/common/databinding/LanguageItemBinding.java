/*
 * getRoot returns whichever FrameLayout a caller last stored in the public rootView field; no
 * factory method here fills it.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.common.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
