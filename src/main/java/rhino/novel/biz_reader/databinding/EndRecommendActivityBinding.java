/*
 * Holds typed references to the views of the end-of-book recommendation screen, a ConstraintLayout
 * root with five required children. The one-argument inflate defers to the three-argument one.
 * That method inflates R.layout.end_recommend_activity and passes the root to bind. bind finds the
 * list, title bar, back images and discover text and builds an immutable binding only when all
 * five exist.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import rhino.novel.biz_reader.R;

public final class EndRecommendActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView bizCommonBackTopImg;
    @NonNull
    public final TextView bizEndRecommendBottomDiscover;
    @NonNull
    public final RecyclerView bizEndRecommendList;
    @NonNull
    public final FrameLayout bizEndRecommendTitle;
    @NonNull
    public final ImageView bizIvEndRecommendBack;

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    public EndRecommendActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bizCommonBackTopImg, @NonNull TextView bizEndRecommendBottomDiscover, @NonNull RecyclerView bizEndRecommendList, @NonNull FrameLayout bizEndRecommendTitle, @NonNull ImageView bizIvEndRecommendBack) {
        this.rootView = rootView;
        this.bizCommonBackTopImg = bizCommonBackTopImg;
        this.bizEndRecommendBottomDiscover = bizEndRecommendBottomDiscover;
        this.bizEndRecommendList = bizEndRecommendList;
        this.bizEndRecommendTitle = bizEndRecommendTitle;
        this.bizIvEndRecommendBack = bizIvEndRecommendBack;
    }

    /**
     * Passes a null parent and false. The root is not attached to anything and gets no layout
     * params from a parent. This suits a root that is set as a whole screen's content.
     */
    @NonNull
    public static EndRecommendActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so the layout's own root is returned; parent only shapes its layout
     * params. The root is added afterwards when attachToParent is true, which then requires a
     * non-null parent.
     */
    @NonNull
    public static EndRecommendActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.end_recommend_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks, in order, bizCommonBackTopImg, bizEndRecommendBottomDiscover, bizEndRecommendList,
     * bizEndRecommendTitle and bizIvEndRecommendBack, and reports only the first missing ID. For
     * example, a layout without the RecyclerView fails with "Missing required view with ID:
     * bizEndRecommendList". Casting rootView to ConstraintLayout throws ClassCastException for
     * another root type.
     */
    @NonNull
    public static EndRecommendActivityBinding bind(@NonNull View rootView) {
        String missingId;
        ImageView bizCommonBackTopImg = rootView.findViewById(R.id.bizCommonBackTopImg);
        if (bizCommonBackTopImg == null) {
            missingId = "bizCommonBackTopImg";
        } else {
            TextView bizEndRecommendBottomDiscover = rootView.findViewById(R.id.bizEndRecommendBottomDiscover);
            if (bizEndRecommendBottomDiscover == null) {
                missingId = "bizEndRecommendBottomDiscover";
            } else {
                RecyclerView bizEndRecommendList = rootView.findViewById(R.id.bizEndRecommendList);
                if (bizEndRecommendList == null) {
                    missingId = "bizEndRecommendList";
                } else {
                    FrameLayout bizEndRecommendTitle = rootView.findViewById(R.id.bizEndRecommendTitle);
                    if (bizEndRecommendTitle == null) {
                        missingId = "bizEndRecommendTitle";
                    } else {
                        ImageView bizIvEndRecommendBack = rootView.findViewById(R.id.bizIvEndRecommendBack);
                        if (bizIvEndRecommendBack != null) {
                            return new EndRecommendActivityBinding((ConstraintLayout) rootView, bizCommonBackTopImg, bizEndRecommendBottomDiscover, bizEndRecommendList, bizEndRecommendTitle, bizIvEndRecommendBack);
                        }
                        missingId = "bizIvEndRecommendBack";
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
