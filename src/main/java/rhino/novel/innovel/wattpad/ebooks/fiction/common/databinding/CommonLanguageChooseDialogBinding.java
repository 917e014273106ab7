/*
 * getRoot returns the JFLinearLayout currently stored in the public rootView field; callers must
 * assign it, since nothing here does.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFLinearLayout;

public final class CommonLanguageChooseDialogBinding implements ViewBinding {
  @NonNull
  public JFLinearLayout rootView;

  @Override
  @NonNull
  public JFLinearLayout getRoot() {
    return rootView;
  }
}
