/*
 * Binds the eight required children of the activity_preference layout, among them a RecyclerView
 * and a CommonLoadingWidget, to public final fields. The inflate overloads inflate the layout and
 * pass the root to bind, which resolves every child by id before calling the constructor, so the
 * instance a caller gets back never has a null field. Callers holding a view inflated some other
 * way can skip inflate and call bind directly.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFLinearLayout;
import com.selbevia.midunovel.framework.ui.widget.JFTextView;

import novel.rhino.common.ui.widgets.CommonLoadingWidget;

import rhino.novel.innovel.wattpad.ebooks.fiction.biz_account.R;

public final class ActivityPreferenceBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bizPreferBack;

  @NonNull
  public final JFTextView bizPreferBtnEnter;

  @NonNull
  public final JFLinearLayout bizPreferLayout;

  @NonNull
  public final JFTextView bizPreferSkip;

  @NonNull
  public final RecyclerView bizPreferTags;

  @NonNull
  public final TextView bizPreferTitle;

  @NonNull
  public final TextView bizPreferTitleDes;

  @NonNull
  public final CommonLoadingWidget loadingWidget;

  public ActivityPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bizPreferBack, @NonNull JFTextView bizPreferBtnEnter,
      @NonNull JFLinearLayout bizPreferLayout, @NonNull JFTextView bizPreferSkip,
      @NonNull RecyclerView bizPreferTags, @NonNull TextView bizPreferTitle,
      @NonNull TextView bizPreferTitleDes, @NonNull CommonLoadingWidget loadingWidget) {
    this.rootView = rootView;
    this.bizPreferBack = bizPreferBack;
    this.bizPreferBtnEnter = bizPreferBtnEnter;
    this.bizPreferLayout = bizPreferLayout;
    this.bizPreferSkip = bizPreferSkip;
    this.bizPreferTags = bizPreferTags;
    this.bizPreferTitle = bizPreferTitle;
    this.bizPreferTitleDes = bizPreferTitleDes;
    this.loadingWidget = loadingWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach; the resulting root has no container
   * layout params until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view below keeps attachment to a single
    // addView call; the parent only shapes layout params.
    View root = inflater.inflate(R.layout.activity_preference, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first records its field name in missingId, then breaks out of the labeled block if
   * findViewById returns null. For example, a layout lacking bizPreferTags gets past the first
   * four lookups, skips the last three, and throws with bizPreferTags in the message.
   */
  @NonNull
  public static ActivityPreferenceBinding bind(@NonNull View rootView) {
    // Leaves the block holding the name of the first required view that was not found.
    String missingId;
    missingId: {
      missingId = "bizPreferBack";
      ImageView bizPreferBack = rootView.findViewById(R.id.bizPreferBack);
      if (bizPreferBack == null) {
        break missingId;
      }

      missingId = "bizPreferBtnEnter";
      JFTextView bizPreferBtnEnter = rootView.findViewById(R.id.bizPreferBtnEnter);
      if (bizPreferBtnEnter == null) {
        break missingId;
      }

      missingId = "bizPreferLayout";
      JFLinearLayout bizPreferLayout = rootView.findViewById(R.id.bizPreferLayout);
      if (bizPreferLayout == null) {
        break missingId;
      }

      missingId = "bizPreferSkip";
      JFTextView bizPreferSkip = rootView.findViewById(R.id.bizPreferSkip);
      if (bizPreferSkip == null) {
        break missingId;
      }

      missingId = "bizPreferTags";
      RecyclerView bizPreferTags = rootView.findViewById(R.id.bizPreferTags);
      if (bizPreferTags == null) {
        break missingId;
      }

      missingId = "bizPreferTitle";
      TextView bizPreferTitle = rootView.findViewById(R.id.bizPreferTitle);
      if (bizPreferTitle == null) {
        break missingId;
      }

      missingId = "bizPreferTitleDes";
      TextView bizPreferTitleDes = rootView.findViewById(R.id.bizPreferTitleDes);
      if (bizPreferTitleDes == null) {
        break missingId;
      }

      missingId = "loadingWidget";
      CommonLoadingWidget loadingWidget = rootView.findViewById(R.id.loadingWidget);
      if (loadingWidget == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeeded; a root that is not a ConstraintLayout
      // fails the cast with ClassCastException.
      return new ActivityPreferenceBinding((ConstraintLayout) rootView, bizPreferBack,
          bizPreferBtnEnter, bizPreferLayout, bizPreferSkip, bizPreferTags, bizPreferTitle,
          bizPreferTitleDes, loadingWidget);
    }
    // Thrown for the first missing view only, even if later ones are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
