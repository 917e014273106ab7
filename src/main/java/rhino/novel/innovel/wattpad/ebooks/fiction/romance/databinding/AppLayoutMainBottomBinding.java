/*
 * View binding for the bottom tab bar layout, holding its ConstraintLayout root, the tab radio
 * group and a divider line view. It has no inflate method: it is bound onto a view that already
 * exists, as ActivityMainBinding does with its layout_bottom_tab.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.romance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import novel.rhino.common.ui.widgets.CommonTabRadioGroup;

import rhino.novel.innovel.wattpad.ebooks.fiction.romance.R;

public final class AppLayoutMainBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonTabRadioGroup tabRadioGroup;

  @NonNull
  public final View tempLine;

  public AppLayoutMainBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTabRadioGroup tabRadioGroup, @NonNull View tempLine) {
    this.rootView = rootView;
    this.tabRadioGroup = tabRadioGroup;
    this.tempLine = tempLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLayoutMainBottomBinding bind(@NonNull View rootView) {
    CommonTabRadioGroup tabRadioGroup = (CommonTabRadioGroup) rootView.findViewById(R.id.novel_main_tab_radio_group);
    String missingId;
    // The radio group is checked before the line, and the exception reports the id in camel case,
    // for example novelMainTabRadioGroup for novel_main_tab_radio_group.
    if (tabRadioGroup != null) {
      View tempLine = rootView.findViewById(R.id.temp_line);
      if (tempLine != null) {
        return new AppLayoutMainBottomBinding((ConstraintLayout) rootView, tabRadioGroup, tempLine);
      }
      missingId = "tempLine";
    } else {
      missingId = "novelMainTabRadioGroup";
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
