/*
 * Binds the menu fragment's layout to typed fields. bind searches a root view for fourteen child
 * views by resource ID, and the constructor stores them together with the root. The root itself
 * must be a MenuControllerView, which getRoot returns. The fields are final and set once, so a
 * binding describes one inflated view tree. Callers get either a complete binding or an exception,
 * and bind never returns a partly filled binding.
 */
package rhino.novel.biz_reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFFrameLayout;
import com.selbevia.midunovel.framework.ui.widget.JFLinearLayout;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.ui.widget.MenuControllerView;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  public final MenuControllerView rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomMenuLayout;

  @NonNull
  public final JFFrameLayout flNext;

  @NonNull
  public final JFFrameLayout flPrevious;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCatalog;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTheme;

  @NonNull
  public final JFLinearLayout llAddLibrary;

  @NonNull
  public final LinearLayout llChapter;

  /**
   * Found by ID inside the root, separately from rootView; the code does not require the two to be
   * the same view.
   */
  @NonNull
  public final MenuControllerView menuControllerView;

  @NonNull
  public final ConstraintLayout topMenuLayout;

  @NonNull
  public final TextView tvChapterTitle;

  /**
   * Stores each view as given and does no lookup or checking, so views passed here skip the null
   * checks that bind performs.
   */
  public FragmentMenuBinding(@NonNull MenuControllerView rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout bottomMenuLayout,
      @NonNull JFFrameLayout flNext, @NonNull JFFrameLayout flPrevious, @NonNull ImageView ivBack,
      @NonNull ImageView ivCatalog, @NonNull ImageView ivMore, @NonNull ImageView ivSetting,
      @NonNull ImageView ivTheme, @NonNull JFLinearLayout llAddLibrary,
      @NonNull LinearLayout llChapter, @NonNull MenuControllerView menuControllerView,
      @NonNull ConstraintLayout topMenuLayout, @NonNull TextView tvChapterTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomMenuLayout = bottomMenuLayout;
    this.flNext = flNext;
    this.flPrevious = flPrevious;
    this.ivBack = ivBack;
    this.ivCatalog = ivCatalog;
    this.ivMore = ivMore;
    this.ivSetting = ivSetting;
    this.ivTheme = ivTheme;
    this.llAddLibrary = llAddLibrary;
    this.llChapter = llChapter;
    this.menuControllerView = menuControllerView;
    this.topMenuLayout = topMenuLayout;
    this.tvChapterTitle = tvChapterTitle;
  }

  @Override
  @NonNull
  public MenuControllerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Holds the name of the view currently looked up, reported if it is missing.
    String missingId;
    // Each failed lookup breaks out of this labeled block to the throw below, and full success
    // returns from inside it, so the throw runs only when a view is missing.
    missingView: {
      missingId = "bottomLayout";
      ConstraintLayout bottomLayout = rootView.findViewById(R.id.bottomLayout);
      if (bottomLayout == null) {
        break missingView;
      }

      missingId = "bottomMenuLayout";
      LinearLayout bottomMenuLayout = rootView.findViewById(R.id.bottomMenuLayout);
      if (bottomMenuLayout == null) {
        break missingView;
      }

      missingId = "flNext";
      JFFrameLayout flNext = rootView.findViewById(R.id.flNext);
      if (flNext == null) {
        break missingView;
      }

      missingId = "flPrevious";
      JFFrameLayout flPrevious = rootView.findViewById(R.id.flPrevious);
      if (flPrevious == null) {
        break missingView;
      }

      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.ivBack);
      if (ivBack == null) {
        break missingView;
      }

      missingId = "ivCatalog";
      ImageView ivCatalog = rootView.findViewById(R.id.ivCatalog);
      if (ivCatalog == null) {
        break missingView;
      }

      missingId = "ivMore";
      ImageView ivMore = rootView.findViewById(R.id.ivMore);
      if (ivMore == null) {
        break missingView;
      }

      missingId = "ivSetting";
      ImageView ivSetting = rootView.findViewById(R.id.ivSetting);
      if (ivSetting == null) {
        break missingView;
      }

      missingId = "ivTheme";
      ImageView ivTheme = rootView.findViewById(R.id.ivTheme);
      if (ivTheme == null) {
        break missingView;
      }

      missingId = "llAddLibrary";
      JFLinearLayout llAddLibrary = rootView.findViewById(R.id.llAddLibrary);
      if (llAddLibrary == null) {
        break missingView;
      }

      missingId = "llChapter";
      LinearLayout llChapter = rootView.findViewById(R.id.llChapter);
      if (llChapter == null) {
        break missingView;
      }

      missingId = "menuControllerView";
      MenuControllerView menuControllerView = rootView.findViewById(R.id.menuControllerView);
      if (menuControllerView == null) {
        break missingView;
      }

      missingId = "topMenuLayout";
      ConstraintLayout topMenuLayout = rootView.findViewById(R.id.topMenuLayout);
      if (topMenuLayout == null) {
        break missingView;
      }

      missingId = "tvChapterTitle";
      TextView tvChapterTitle = rootView.findViewById(R.id.tvChapterTitle);
      if (tvChapterTitle == null) {
        break missingView;
      }

      // The cast runs only after all fourteen lookups succeed, so a root of any other class fails
      // here with a ClassCastException rather than the missing-view message.
      return new FragmentMenuBinding((MenuControllerView) rootView, bottomLayout, bottomMenuLayout,
          flNext, flPrevious, ivBack, ivCatalog, ivMore, ivSetting, ivTheme, llAddLibrary,
          llChapter, menuControllerView, topMenuLayout, tvChapterTitle);
    }
    // Names only the first missing ID, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
