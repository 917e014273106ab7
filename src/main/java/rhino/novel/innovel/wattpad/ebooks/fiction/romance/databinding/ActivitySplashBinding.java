/*
 * View binding for the activity_splash layout, whose root is a JFConstraintLayout holding one
 * required image. inflate creates the view tree and passes it to bind, which finds the image and
 * wraps both views.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.romance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFConstraintLayout;

import rhino.novel.innovel.wattpad.ebooks.fiction.romance.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final JFConstraintLayout rootView;

  @NonNull
  public final ImageView splashImage;

  public ActivitySplashBinding(@NonNull JFConstraintLayout rootView,
      @NonNull ImageView splashImage) {
    this.rootView = rootView;
    this.splashImage = splashImage;
  }

  @Override
  @NonNull
  public JFConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. The root is attached afterwards, and only
    // when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The view is looked up by the id ivSplash although the field is named splashImage; the error
    // message uses the id name.
    ImageView splashImage = (ImageView) rootView.findViewById(R.id.ivSplash);
    if (splashImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivSplash"));
    }

    return new ActivitySplashBinding((JFConstraintLayout) rootView, splashImage);
  }
}
