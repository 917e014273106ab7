/*
 * Typed access to the layout that CouponGuideDialog inflates: a ConstraintLayout root plus
 * closeIcon from id ivClose and guideImage from id ivGuide. The dialog calls inflate with its
 * popup container and attach true, then sets its close listener on closeIcon. A missing id ends in
 * a NullPointerException rather than a half-filled binding.
 */
package rhino.novel.biz_store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import rhino.novel.biz_store.R;

public final class BizStoreDlgUserRightsGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView guideImage;

  public BizStoreDlgUserRightsGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ImageView guideImage) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.guideImage = guideImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizStoreDlgUserRightsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.biz_store_dlg_user_rights_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizStoreDlgUserRightsGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    String missingId;
    missingId: {
      id = R.id.ivClose;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.ivGuide;
      ImageView guideImage = rootView.findViewById(id);
      if (guideImage == null) {
        missingId = "ivGuide";
        break missingId;
      }

      return new BizStoreDlgUserRightsGuideBinding((ConstraintLayout) rootView, closeIcon,
          guideImage);
    }
    // Only reached through a break. For example, a layout without ivGuide yields "Missing required
    // view with ID: ivGuide".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
