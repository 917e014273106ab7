/*
 * Gives typed, non-null access to the views of the activity_login layout. Both inflate methods
 * inflate that layout and pass its root to bind, and bind can also be called directly with a view
 * inflated elsewhere. bind resolves the seven children by id and builds the binding only once all
 * of them are found, so any instance it returns has every field set.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFTextView;
import com.noober.background.view.BLLinearLayout;

import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bizLoginBack;

  @NonNull
  public final BLLinearLayout bizLoginFacebookLoginBtn;

  @NonNull
  public final BLLinearLayout bizLoginGoogleLoginBtn;

  @NonNull
  public final ImageView bizLoginHeaderImg;

  @NonNull
  public final TextView bizLoginPolicy;

  @NonNull
  public final JFTextView bizLoginSkip;

  @NonNull
  public final TextView tvLoginTitle;

  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bizLoginBack,
      @NonNull BLLinearLayout bizLoginFacebookLoginBtn,
      @NonNull BLLinearLayout bizLoginGoogleLoginBtn, @NonNull ImageView bizLoginHeaderImg,
      @NonNull TextView bizLoginPolicy, @NonNull JFTextView bizLoginSkip,
      @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.bizLoginBack = bizLoginBack;
    this.bizLoginFacebookLoginBtn = bizLoginFacebookLoginBtn;
    this.bizLoginGoogleLoginBtn = bizLoginGoogleLoginBtn;
    this.bizLoginHeaderImg = bizLoginHeaderImg;
    this.bizLoginPolicy = bizLoginPolicy;
    this.bizLoginSkip = bizLoginSkip;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the root gets no layout params from a container and the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; a given parent only lets the inflater build matching layout
    // params, and attaching happens once, in the step below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's subtree in field order and stops at the first id that comes back null: if
   * bizLoginGoogleLoginBtn is missing, the two lookups before it succeed, the last four are never
   * tried, and the thrown message ends with bizLoginGoogleLoginBtn.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block holding the name of the first required view that was not found.
    String missingId;
    missingId: {
      missingId = "bizLoginBack";
      ImageView bizLoginBack = rootView.findViewById(R.id.bizLoginBack);
      if (bizLoginBack == null) {
        break missingId;
      }

      missingId = "bizLoginFacebookLoginBtn";
      BLLinearLayout bizLoginFacebookLoginBtn = rootView.findViewById(R.id.bizLoginFacebookLoginBtn);
      if (bizLoginFacebookLoginBtn == null) {
        break missingId;
      }

      missingId = "bizLoginGoogleLoginBtn";
      BLLinearLayout bizLoginGoogleLoginBtn = rootView.findViewById(R.id.bizLoginGoogleLoginBtn);
      if (bizLoginGoogleLoginBtn == null) {
        break missingId;
      }

      missingId = "bizLoginHeaderImg";
      ImageView bizLoginHeaderImg = rootView.findViewById(R.id.bizLoginHeaderImg);
      if (bizLoginHeaderImg == null) {
        break missingId;
      }

      missingId = "bizLoginPolicy";
      TextView bizLoginPolicy = rootView.findViewById(R.id.bizLoginPolicy);
      if (bizLoginPolicy == null) {
        break missingId;
      }

      missingId = "bizLoginSkip";
      JFTextView bizLoginSkip = rootView.findViewById(R.id.bizLoginSkip);
      if (bizLoginSkip == null) {
        break missingId;
      }

      missingId = "tvLoginTitle";
      TextView tvLoginTitle = rootView.findViewById(R.id.tvLoginTitle);
      if (tvLoginTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLoginBinding((ConstraintLayout) rootView, bizLoginBack,
          bizLoginFacebookLoginBtn, bizLoginGoogleLoginBtn, bizLoginHeaderImg, bizLoginPolicy,
          bizLoginSkip, tvLoginTitle);
    }
    // Reached only by a break, so missingId names the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
