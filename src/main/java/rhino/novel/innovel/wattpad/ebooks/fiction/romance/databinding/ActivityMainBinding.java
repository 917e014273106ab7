/*
 * View binding for the activity_main layout, holding the ConstraintLayout root, the container
 * frame and a nested binding for the bottom tab bar. inflate builds the view tree and passes it to
 * bind, which looks up each required view and throws if one is absent.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.romance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import rhino.novel.innovel.wattpad.ebooks.fiction.romance.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppLayoutMainBottomBinding layoutBottomTab;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull AppLayoutMainBottomBinding layoutBottomTab) {
    this.rootView = rootView;
    this.container = container;
    this.layoutBottomTab = layoutBottomTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters. The root
    // is then added by hand only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    FrameLayout container = (FrameLayout) rootView.findViewById(R.id.container);
    String missingId;
    // Views are checked in order, container first, so the exception names the first missing view.
    // The bottom tab is bound through AppLayoutMainBottomBinding.bind, which throws its own error
    // if one of its children is missing.
    if (container != null) {
      View layoutBottomTab = rootView.findViewById(R.id.layout_bottom_tab);
      if (layoutBottomTab != null) {
        AppLayoutMainBottomBinding binding_layoutBottomTab = AppLayoutMainBottomBinding.bind(layoutBottomTab);

        return new ActivityMainBinding((ConstraintLayout) rootView, container, binding_layoutBottomTab
            );
      }
      missingId = "layoutBottomTab";
    } else {
      missingId = "container";
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
