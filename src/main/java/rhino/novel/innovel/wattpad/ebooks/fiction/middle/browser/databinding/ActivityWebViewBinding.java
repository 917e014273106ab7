/*
 * View binding whose root is a LinearLayout held in a public, non-final field.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
