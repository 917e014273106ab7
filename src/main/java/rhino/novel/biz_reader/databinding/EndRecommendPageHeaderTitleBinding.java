/*
 * Holds the list title text of the end-recommendation header, under a FrameLayout root. The
 * inflate overloads create R.layout.end_recommend_page_header_title and pass the root to bind.
 * bind needs exactly one child view.
 */
package rhino.novel.biz_reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import rhino.novel.biz_reader.R;

public final class EndRecommendPageHeaderTitleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView bizEndRecommendListTitle;

    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return this.rootView;
    }

    public EndRecommendPageHeaderTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView bizEndRecommendListTitle) {
        this.rootView = rootView;
        this.bizEndRecommendListTitle = bizEndRecommendListTitle;
    }

    /**
     * Uses a null parent and no attachment, so the root carries no parent layout params.
     */
    @NonNull
    public static EndRecommendPageHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EndRecommendPageHeaderTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.end_recommend_page_header_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs only one lookup, so no variable tracks the missing ID, and the message always names
     * bizEndRecommendListTitle. A root that is not a FrameLayout throws ClassCastException at the
     * cast.
     */
    @NonNull
    public static EndRecommendPageHeaderTitleBinding bind(@NonNull View rootView) {
        TextView bizEndRecommendListTitle = rootView.findViewById(R.id.bizEndRecommendListTitle);
        if (bizEndRecommendListTitle != null) {
            return new EndRecommendPageHeaderTitleBinding((FrameLayout) rootView, bizEndRecommendListTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat("bizEndRecommendListTitle"));
    }
}
