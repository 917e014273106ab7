/*
 * getRoot returns the ImageView currently held in the public, mutable rootView field; the class
 * itself assigns nothing.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PreferenceTagItemEmptyBinding implements ViewBinding {
  @NonNull
  public ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
