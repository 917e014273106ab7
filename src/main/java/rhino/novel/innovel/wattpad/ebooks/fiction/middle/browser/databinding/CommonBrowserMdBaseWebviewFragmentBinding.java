/*
 * View binding whose root is a RelativeLayout, stored in a public field that any caller can
 * reassign.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonBrowserMdBaseWebviewFragmentBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
