/*
 * Gives typed access to the views of the mine-tab fragment layout, whose root is a
 * NestedScrollView. Only bind is offered, so the view must already be inflated elsewhere. bind
 * looks up twelve child views by ID and throws a NullPointerException naming the first ID not
 * found. Once all are found, it casts the root and builds an instance whose final fields are all
 * non-null. The debug checkbox is required like every other view.
 */
package rhino.novel.biz_mine.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFFrameLayout;
import com.selbevia.midunovel.framework.ui.widget.JFLinearLayout;

import rhino.novel.biz_mine.R;

public final class FragMineBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;
    @NonNull
    public final LinearLayout aboutUsLayout;
    @NonNull
    public final LinearLayout changeLanguageLayout;
    @NonNull
    public final JFFrameLayout groupLayout;
    @NonNull
    public final JFLinearLayout group2Layout;
    @NonNull
    public final LinearLayout helperCenterLayout;
    @NonNull
    public final LinearLayout preferredGenresLayout;
    /**
     * Filled from the constructor's pushLayout parameter.
     */
    @NonNull
    public final LinearLayout bizMineLLPush;
    /**
     * Filled from the constructor's loginOutText parameter.
     */
    @NonNull
    public final TextView bizMineLoginOut;
    @NonNull
    public final ImageView userAvatarImage;
    @NonNull
    public final JFFrameLayout userAvatarLayout;
    /**
     * Filled from the constructor's userNameText parameter.
     */
    @NonNull
    public final TextView bizMineUserName;
    /**
     * Filled from debugEncodeCheckBox; bind fails if the layout lacks this ID.
     */
    @NonNull
    public final CheckBox debugCheckEncodeCb;

    /**
     * Parameter order matches the lookup order in bind, and values are stored without checks, so
     * direct callers must pass real, non-null views.
     */
    public FragMineBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout aboutUsLayout,
            @NonNull LinearLayout changeLanguageLayout, @NonNull JFFrameLayout groupLayout,
            @NonNull JFLinearLayout group2Layout, @NonNull LinearLayout helperCenterLayout,
            @NonNull LinearLayout preferredGenresLayout, @NonNull LinearLayout pushLayout,
            @NonNull TextView loginOutText, @NonNull ImageView userAvatarImage,
            @NonNull JFFrameLayout userAvatarLayout, @NonNull TextView userNameText,
            @NonNull CheckBox debugEncodeCheckBox) {
        this.rootView = rootView;
        this.aboutUsLayout = aboutUsLayout;
        this.changeLanguageLayout = changeLanguageLayout;
        this.groupLayout = groupLayout;
        this.group2Layout = group2Layout;
        this.helperCenterLayout = helperCenterLayout;
        this.preferredGenresLayout = preferredGenresLayout;
        this.bizMineLLPush = pushLayout;
        this.bizMineLoginOut = loginOutText;
        this.userAvatarImage = userAvatarImage;
        this.userAvatarLayout = userAvatarLayout;
        this.bizMineUserName = userNameText;
        this.debugCheckEncodeCb = debugEncodeCheckBox;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the NestedScrollView that bind cast the root to.
        return rootView;
    }

    /**
     * rootView must be the NestedScrollView at the top of the inflated layout; lookups search its
     * whole subtree.
     */
    @NonNull
    public static FragMineBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it names the view that was not found.
        String missingId;
        // Any break leaves the labeled block and reaches the throw; only a full pass of twelve
        // lookups reaches the return.
        missingView: {
            missingId = "bizMineLLAboutUs";
            LinearLayout aboutUsLayout = rootView.findViewById(R.id.bizMineLLAboutUs);
            if (aboutUsLayout == null) {
                break missingView;
            }

            missingId = "bizMineLLChangeLanguage";
            LinearLayout changeLanguageLayout = rootView.findViewById(R.id.bizMineLLChangeLanguage);
            if (changeLanguageLayout == null) {
                break missingView;
            }

            missingId = "bizMineLLGroup";
            // Here this ID must resolve to a JFFrameLayout, because the local variable is declared
            // with that type.
            JFFrameLayout groupLayout = rootView.findViewById(R.id.bizMineLLGroup);
            if (groupLayout == null) {
                break missingView;
            }

            missingId = "bizMineLLGroup2";
            JFLinearLayout group2Layout = rootView.findViewById(R.id.bizMineLLGroup2);
            if (group2Layout == null) {
                break missingView;
            }

            missingId = "bizMineLLHelperCenter";
            LinearLayout helperCenterLayout = rootView.findViewById(R.id.bizMineLLHelperCenter);
            if (helperCenterLayout == null) {
                break missingView;
            }

            missingId = "bizMineLLPreferredGenres";
            LinearLayout preferredGenresLayout = rootView.findViewById(R.id.bizMineLLPreferredGenres);
            if (preferredGenresLayout == null) {
                break missingView;
            }

            missingId = "bizMineLLPush";
            LinearLayout pushLayout = rootView.findViewById(R.id.bizMineLLPush);
            if (pushLayout == null) {
                break missingView;
            }

            missingId = "bizMineLoginOut";
            TextView loginOutText = rootView.findViewById(R.id.bizMineLoginOut);
            if (loginOutText == null) {
                break missingView;
            }

            missingId = "bizMineUserAvatar";
            ImageView userAvatarImage = rootView.findViewById(R.id.bizMineUserAvatar);
            if (userAvatarImage == null) {
                break missingView;
            }

            // This ID feeds the userAvatarLayout field, the container around the avatar image
            // looked up just before.
            missingId = "bizMineUserAvatarA";
            JFFrameLayout userAvatarLayout = rootView.findViewById(R.id.bizMineUserAvatarA);
            if (userAvatarLayout == null) {
                break missingView;
            }

            missingId = "bizMineUserName";
            TextView userNameText = rootView.findViewById(R.id.bizMineUserName);
            if (userNameText == null) {
                break missingView;
            }

            missingId = "debugCheckEncodeCb";
            CheckBox debugEncodeCheckBox = rootView.findViewById(R.id.debugCheckEncodeCb);
            if (debugEncodeCheckBox == null) {
                break missingView;
            }

            // Cast happens only after all lookups succeed; a root that is not a NestedScrollView
            // throws ClassCastException here.
            return new FragMineBinding((NestedScrollView) rootView, aboutUsLayout, changeLanguageLayout, groupLayout, group2Layout, helperCenterLayout, preferredGenresLayout, pushLayout, loginOutText, userAvatarImage, userAvatarLayout, userNameText, debugEncodeCheckBox);
        }
        // Example: if only bizMineLoginOut is absent, seven lookups pass and the message is
        // "Missing required view with ID: bizMineLoginOut".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
