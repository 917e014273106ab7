/*
 * Holds typed references to the views of the coupon reward layout, a ConstraintLayout root with
 * six required children, among them a close icon and a "use now" text. inflate creates the layout
 * from R.layout.biz_reader_coupon_reward_layout and passes the root to bind. bind resolves every
 * child before the constructor runs, so a returned binding has all fields filled. The fields are
 * final and are fixed at construction.
 */
package rhino.novel.biz_reader.databinding;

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

import rhino.novel.biz_reader.R;

public final class BizReaderCouponRewardLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivCoupon;
    @NonNull
    public final TextView tvTipsBottom;
    @NonNull
    public final TextView tvTipsTop;
    @NonNull
    public final JFTextView tvUseNow;

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    public BizReaderCouponRewardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivClose, @NonNull ImageView ivCoupon, @NonNull TextView tvTipsBottom, @NonNull TextView tvTipsTop, @NonNull JFTextView tvUseNow) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivClose = ivClose;
        this.ivCoupon = ivCoupon;
        this.tvTipsBottom = tvTipsBottom;
        this.tvTipsTop = tvTipsTop;
        this.tvUseNow = tvUseNow;
    }

    /**
     * Inflates without attaching so the returned view is the layout root, while parent still
     * supplies matching layout params. The root is added to parent only when attachToParent is
     * true; in that case parent must not be null.
     */
    @NonNull
    public static BizReaderCouponRewardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.biz_reader_coupon_reward_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the six IDs in field order: clRoot, ivClose, ivCoupon, tvTipsBottom, tvTipsTop,
     * then tvUseNow. Only the first missing one is reported. For example, a layout lacking both
     * ivClose and tvUseNow fails with "Missing required view with ID: ivClose". The root cast to
     * ConstraintLayout throws ClassCastException if the inflated root is another type.
     */
    @NonNull
    public static BizReaderCouponRewardLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        ConstraintLayout clRoot = rootView.findViewById(R.id.clRoot);
        if (clRoot == null) {
            missingId = "clRoot";
        } else {
            ImageView ivClose = rootView.findViewById(R.id.ivClose);
            if (ivClose == null) {
                missingId = "ivClose";
            } else {
                ImageView ivCoupon = rootView.findViewById(R.id.ivCoupon);
                if (ivCoupon == null) {
                    missingId = "ivCoupon";
                } else {
                    TextView tvTipsBottom = rootView.findViewById(R.id.tvTipsBottom);
                    if (tvTipsBottom == null) {
                        missingId = "tvTipsBottom";
                    } else {
                        TextView tvTipsTop = rootView.findViewById(R.id.tvTipsTop);
                        if (tvTipsTop == null) {
                            missingId = "tvTipsTop";
                        } else {
                            // This is the last lookup, so reaching the constructor means all six
                            // views were found.
                            JFTextView tvUseNow = rootView.findViewById(R.id.tvUseNow);
                            if (tvUseNow != null) {
                                return new BizReaderCouponRewardLayoutBinding((ConstraintLayout) rootView, clRoot, ivClose, ivCoupon, tvTipsBottom, tvTipsTop, tvUseNow);
                            }
                            missingId = "tvUseNow";
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
