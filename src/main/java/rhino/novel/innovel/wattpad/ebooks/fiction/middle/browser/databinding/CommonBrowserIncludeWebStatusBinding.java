/*
 * View binding whose root is a FrameLayout held in a public, non-final field.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonBrowserIncludeWebStatusBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
