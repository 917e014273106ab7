/*
 * getRoot hands back whatever JFTextView was last assigned to the public, non-final rootView
 * field, which this class never sets itself.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFTextView;

public final class PreferenceTagItemBinding implements ViewBinding {
  @NonNull
  public JFTextView rootView;

  @Override
  @NonNull
  public JFTextView getRoot() {
    return rootView;
  }
}
