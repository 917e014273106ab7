/*
 * Gives typed access to the views of the about-us layout. inflate builds
 * R.layout.biz_mine_about_us and passes the root to bind. bind looks up thirteen child views by ID
 * and stops at the first one not found, throwing a NullPointerException that names that ID. Only
 * when all are found is the root cast to ConstraintLayout and every view stored in a final,
 * non-null field.
 */
package rhino.novel.biz_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFTextView;
import com.selbevia.midunovel.framework.ui.widget.JFView;

import rhino.novel.biz_mine.R;

public final class BizMineAboutUsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final View lineView;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final FrameLayout titleLayout;
    /**
     * Named after its layout ID, while the constructor parameter that fills it is
     * newVersionRedDot.
     */
    @NonNull
    public final JFView bizMineHaveNewVersionRedDot;
    @NonNull
    public final FrameLayout groupLayout;
    @NonNull
    public final LinearLayout group2Layout;
    @NonNull
    public final LinearLayout privatePolicyLayout;
    @NonNull
    public final LinearLayout userPolicyLayout;
    @NonNull
    public final LinearLayout versionLayout;
    @NonNull
    public final JFTextView copyText;
    /**
     * Filled from the constructor's versionText parameter.
     */
    @NonNull
    public final TextView bizMineTvVersion;
    @NonNull
    public final TextView emailText;

    /**
     * Arguments come in the same order bind looks the views up, and each is stored as given with
     * no further checks; callers other than bind must supply real, non-null views themselves.
     */
    public BizMineAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
            @NonNull View lineView, @NonNull ImageView logoImage, @NonNull FrameLayout titleLayout,
            @NonNull JFView newVersionRedDot, @NonNull FrameLayout groupLayout,
            @NonNull LinearLayout group2Layout, @NonNull LinearLayout privatePolicyLayout,
            @NonNull LinearLayout userPolicyLayout, @NonNull LinearLayout versionLayout,
            @NonNull JFTextView copyText, @NonNull TextView versionText, @NonNull TextView emailText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.lineView = lineView;
        this.logoImage = logoImage;
        this.titleLayout = titleLayout;
        this.bizMineHaveNewVersionRedDot = newVersionRedDot;
        this.groupLayout = groupLayout;
        this.group2Layout = group2Layout;
        this.privatePolicyLayout = privatePolicyLayout;
        this.userPolicyLayout = userPolicyLayout;
        this.versionLayout = versionLayout;
        this.copyText = copyText;
        this.bizMineTvVersion = versionText;
        this.emailText = emailText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that bind cast to ConstraintLayout, so callers need no cast of
        // their own.
        return rootView;
    }

    @NonNull
    public static BizMineAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_* attributes on the XML root are not resolved against a
        // container, and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizMineAboutUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, because an attaching inflate returns the
        // parent instead of the layout root; attaching is done by hand below. With a null parent,
        // the root's layout_* attributes are ignored.
        View root = inflater.inflate(R.layout.biz_mine_about_us, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizMineAboutUsBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after any break, it still names the view that was not
        // found.
        String missingId;
        // A labeled block: each break jumps past the return to the throw below, so the constructor
        // is reached only when all thirteen lookups succeed.
        missingView: {
            missingId = "bizMineAboutBack";
            // findViewById searches rootView and its whole subtree, not only direct children.
            ImageView backButton = rootView.findViewById(R.id.bizMineAboutBack);
            if (backButton == null) {
                break missingView;
            }

            missingId = "bizMineAboutLine";
            View lineView = rootView.findViewById(R.id.bizMineAboutLine);
            if (lineView == null) {
                break missingView;
            }

            missingId = "bizMineAboutLogo";
            ImageView logoImage = rootView.findViewById(R.id.bizMineAboutLogo);
            if (logoImage == null) {
                break missingView;
            }

            missingId = "bizMineAboutTitle";
            FrameLayout titleLayout = rootView.findViewById(R.id.bizMineAboutTitle);
            if (titleLayout == null) {
                break missingView;
            }

            missingId = "bizMineHaveNewVersionRedDot";
            // Typed as the framework's JFView; the layout must declare a JFView (or a subclass)
            // under this ID for the assignment to hold.
            JFView newVersionRedDot = rootView.findViewById(R.id.bizMineHaveNewVersionRedDot);
            if (newVersionRedDot == null) {
                break missingView;
            }

            missingId = "bizMineLLGroup";
            FrameLayout groupLayout = rootView.findViewById(R.id.bizMineLLGroup);
            if (groupLayout == null) {
                break missingView;
            }

            missingId = "bizMineLLGroup2";
            LinearLayout group2Layout = rootView.findViewById(R.id.bizMineLLGroup2);
            if (group2Layout == null) {
                break missingView;
            }

            missingId = "bizMineLLPrivatePolicy";
            LinearLayout privatePolicyLayout = rootView.findViewById(R.id.bizMineLLPrivatePolicy);
            if (privatePolicyLayout == null) {
                break missingView;
            }

            missingId = "bizMineLLUserPolicy";
            LinearLayout userPolicyLayout = rootView.findViewById(R.id.bizMineLLUserPolicy);
            if (userPolicyLayout == null) {
                break missingView;
            }

            missingId = "bizMineLLVersion";
            LinearLayout versionLayout = rootView.findViewById(R.id.bizMineLLVersion);
            if (versionLayout == null) {
                break missingView;
            }

            missingId = "bizMineTvCopy";
            JFTextView copyText = rootView.findViewById(R.id.bizMineTvCopy);
            if (copyText == null) {
                break missingView;
            }

            missingId = "bizMineTvVersion";
            TextView versionText = rootView.findViewById(R.id.bizMineTvVersion);
            if (versionText == null) {
                break missingView;
            }

            missingId = "emailText";
            TextView emailText = rootView.findViewById(R.id.emailText);
            if (emailText == null) {
                break missingView;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // though every child was found.
            return new BizMineAboutUsBinding((ConstraintLayout) rootView, backButton, lineView,
                    logoImage, titleLayout, newVersionRedDot, groupLayout, group2Layout,
                    privatePolicyLayout, userPolicyLayout, versionLayout, copyText, versionText,
                    emailText);
        }
        // Example: if bizMineLLGroup is absent, the first five lookups pass and the sixth breaks,
        // giving "Missing required view with ID: bizMineLLGroup".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
