/*
 * Binding for the shelf edit area. getRoot returns the public LinearLayout field, which is set
 * only from outside.
 */
package rhino.novel.biz_shelf.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 书架页-编辑
 */
public final class ShelfNovelShelfEditBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
