/*
 * Holds typed references to the end-recommendation page header, a FrameLayout root with an image
 * and a title text. The inflate overloads create R.layout.end_recommend_page_header and pass the
 * root to bind. bind returns a binding only when both children are found.
 */
package rhino.novel.biz_reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import rhino.novel.biz_reader.R;

public final class EndRecommendPageHeaderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView bizEndRecommendHeaderImg;
    @NonNull
    public final TextView bizEndRecommendHeaderTitle;

    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return this.rootView;
    }

    public EndRecommendPageHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView bizEndRecommendHeaderImg, @NonNull TextView bizEndRecommendHeaderTitle) {
        this.rootView = rootView;
        this.bizEndRecommendHeaderImg = bizEndRecommendHeaderImg;
        this.bizEndRecommendHeaderTitle = bizEndRecommendHeaderTitle;
    }

    /**
     * Uses a null parent without attaching, so the header root gets no parent layout params.
     */
    @NonNull
    public static EndRecommendPageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EndRecommendPageHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.end_recommend_page_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the image first and the title second. If the image is missing, the title is never
     * searched and the message ends with "bizEndRecommendHeaderImg". If only the title is missing,
     * it ends with "bizEndRecommendHeaderTitle". rootView must be a FrameLayout, or the cast
     * throws ClassCastException.
     */
    @NonNull
    public static EndRecommendPageHeaderBinding bind(@NonNull View rootView) {
        String missingId;
        ImageView bizEndRecommendHeaderImg = rootView.findViewById(R.id.bizEndRecommendHeaderImg);
        if (bizEndRecommendHeaderImg == null) {
            missingId = "bizEndRecommendHeaderImg";
        } else {
            TextView bizEndRecommendHeaderTitle = rootView.findViewById(R.id.bizEndRecommendHeaderTitle);
            if (bizEndRecommendHeaderTitle != null) {
                return new EndRecommendPageHeaderBinding((FrameLayout) rootView, bizEndRecommendHeaderImg, bizEndRecommendHeaderTitle);
            }
            missingId = "bizEndRecommendHeaderTitle";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
