/*
 * View binding whose root is the custom WebToolBar view, stored in a public, non-final field.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.widget.WebToolBar;

public final class CommonBrowserToolbarBinding implements ViewBinding {
  @NonNull
  public WebToolBar rootView;

  @Override
  @NonNull
  public WebToolBar getRoot() {
    return rootView;
  }
}
