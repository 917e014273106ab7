/*
 * Holds typed references to the views of the coupon notify layout, whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind. bind finds five child
 * views by ID and hands them, with the root, to the constructor. All fields are final and set
 * once, so a binding keeps pointing at the same views. A failed lookup makes bind throw rather
 * than return a partly filled binding.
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

public final class BizReaderCouponNotifyLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivCoupon;
    @NonNull
    public final JFTextView tvCountDown;
    @NonNull
    public final TextView tvTipsBottom;
    @NonNull
    public final TextView tvTipsTop;

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    public BizReaderCouponNotifyLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivCoupon, @NonNull JFTextView tvCountDown, @NonNull TextView tvTipsBottom, @NonNull TextView tvTipsTop) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivCoupon = ivCoupon;
        this.tvCountDown = tvCountDown;
        this.tvTipsBottom = tvTipsBottom;
        this.tvTipsTop = tvTipsTop;
    }

    /**
     * Inflates with attachToParent false so the call returns the layout's own root rather than the
     * parent. parent is still passed so the root gets layout params that fit it. Attaching is then
     * done by hand, which needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static BizReaderCouponNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.biz_reader_coupon_notify_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up clRoot, ivCoupon, tvCountDown, tvTipsBottom and tvTipsTop in that order and stops
     * at the first one not found. For example, if ivCoupon is absent, the last three are never
     * searched and the message ends with "ivCoupon". rootView is cast to ConstraintLayout, so a
     * root of another type fails with ClassCastException.
     */
    @NonNull
    public static BizReaderCouponNotifyLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        ConstraintLayout clRoot = rootView.findViewById(R.id.clRoot);
        if (clRoot == null) {
            missingId = "clRoot";
        } else {
            ImageView ivCoupon = rootView.findViewById(R.id.ivCoupon);
            if (ivCoupon == null) {
                missingId = "ivCoupon";
            } else {
                JFTextView tvCountDown = rootView.findViewById(R.id.tvCountDown);
                if (tvCountDown == null) {
                    missingId = "tvCountDown";
                } else {
                    TextView tvTipsBottom = rootView.findViewById(R.id.tvTipsBottom);
                    if (tvTipsBottom == null) {
                        missingId = "tvTipsBottom";
                    } else {
                        TextView tvTipsTop = rootView.findViewById(R.id.tvTipsTop);
                        if (tvTipsTop != null) {
                            return new BizReaderCouponNotifyLayoutBinding((ConstraintLayout) rootView, clRoot, ivCoupon, tvCountDown, tvTipsBottom, tvTipsTop);
                        }
                        missingId = "tvTipsTop";
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
