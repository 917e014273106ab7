/*
 * getRoot returns the untyped View held in the public, reassignable rootView field; nothing here
 * assigns it.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonRecyclerViewBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
