/*
 * getRoot returns the plain View stored in the public rootView field, typed only as View.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonRadioButtonBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
