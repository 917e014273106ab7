/*
 * View binding for the shelf page's top bar, whose root must be an AppBarLayout. bind finds the
 * collapsing toolbar and the edit and history icons and stores them in final fields.
 * FragShelfBinding.bind calls it on its topLayout view.
 */
package rhino.novel.biz_shelf.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import rhino.novel.biz_shelf.R;

/**
 * 书架页-顶部编辑、记录
 */
public final class FragShelfTopBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout rootView;

    @NonNull
    public final CollapsingToolbarLayout ctbTop;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final ImageView ivHistory;

    public FragShelfTopBinding(@NonNull AppBarLayout rootView,
                             @NonNull CollapsingToolbarLayout ctbTop,
                             @NonNull ImageView ivEdit,
                             @NonNull ImageView ivHistory) {
        this.rootView = rootView;
        this.ctbTop = ctbTop;
        this.ivEdit = ivEdit;
        this.ivHistory = ivHistory;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragShelfTopBinding bind(@NonNull View rootView) {
        // Lookups run in the order ctbTop, ivEdit, ivHistory and stop at the first missing view.
        // That view's name ends the NullPointerException message.
        CollapsingToolbarLayout ctbTop = (CollapsingToolbarLayout) rootView.findViewById(R.id.ctb_top);
        String missingId;
        if (ctbTop != null) {
            ImageView ivEdit = (ImageView) rootView.findViewById(R.id.ivEdit);
            if (ivEdit != null) {
                ImageView ivHistory = (ImageView) rootView.findViewById(R.id.ivHistory);
                if (ivHistory != null) {
                    // The root is cast only after all three children are found. A root of the
                    // wrong type therefore fails with ClassCastException, and only once the
                    // children check has passed.
                    return new FragShelfTopBinding((AppBarLayout) rootView, ctbTop, ivEdit, ivHistory);
                }
                missingId = "ivHistory";
            } else {
                missingId = "ivEdit";
            }
        } else {
            missingId = "ctbTop";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
