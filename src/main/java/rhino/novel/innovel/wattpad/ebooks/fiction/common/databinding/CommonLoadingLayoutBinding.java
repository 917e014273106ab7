/*
 * Binds the common_loading_layout, whose root is a CardView holding an ImageView and a TextView.
 * Only the three-argument inflate is offered: it inflates unattached, adds the root to parent when
 * asked, then passes it to bind, which resolves both children or throws.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;

public final class CommonLoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvEnd;

  public CommonLoadingLayoutBinding(@NonNull CardView rootView, @NonNull ImageView ivLoading,
      @NonNull TextView tvEnd) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvEnd = tvEnd;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_loading_layout, parent, false);
    // With attachToParent true, parent must not be null, or the addView below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ivLoading before tvEnd, so if both are missing the message names ivLoading; the final
   * cast needs the root to be a CardView.
   */
  @NonNull
  public static CommonLoadingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block holding the name of the first required view that was not found.
    String missingId;
    missingId: {
      missingId = "ivLoading";
      ImageView ivLoading = rootView.findViewById(R.id.ivLoading);
      if (ivLoading == null) {
        break missingId;
      }

      missingId = "tvEnd";
      TextView tvEnd = rootView.findViewById(R.id.tvEnd);
      if (tvEnd == null) {
        break missingId;
      }

      return new CommonLoadingLayoutBinding((CardView) rootView, ivLoading, tvEnd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
