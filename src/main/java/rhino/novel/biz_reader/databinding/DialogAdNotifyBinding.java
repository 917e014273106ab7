/*
 * Holds typed references to the views of an ad notice dialog, whose root is a JFConstraintLayout:
 * a logo, a background container, a close icon, a tips text, and continue and quit texts. No
 * inflate is offered, so callers must inflate the layout themselves and pass its root to bind.
 * bind checks each child in turn and builds the binding only when all six exist.
 */
package rhino.novel.biz_reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selbevia.midunovel.framework.ui.widget.JFConstraintLayout;
import com.selbevia.midunovel.framework.ui.widget.JFTextView;

import rhino.novel.biz_reader.R;

public final class DialogAdNotifyBinding implements ViewBinding {
    @NonNull
    public final JFConstraintLayout rootView;
    @NonNull
    public final ImageView adLogo;
    @NonNull
    public final JFConstraintLayout clBg;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvAdTips;
    @NonNull
    public final JFTextView tvContinue;
    @NonNull
    public final TextView tvQuit;

    @Override
    @NonNull
    public final JFConstraintLayout getRoot() {
        return this.rootView;
    }

    public DialogAdNotifyBinding(@NonNull JFConstraintLayout rootView, @NonNull ImageView adLogo, @NonNull JFConstraintLayout clBg, @NonNull ImageView ivClose, @NonNull TextView tvAdTips, @NonNull JFTextView tvContinue, @NonNull TextView tvQuit) {
        this.rootView = rootView;
        this.adLogo = adLogo;
        this.clBg = clBg;
        this.ivClose = ivClose;
        this.tvAdTips = tvAdTips;
        this.tvContinue = tvContinue;
        this.tvQuit = tvQuit;
    }

    /**
     * Each lookup runs only after the previous one succeeded, so the thrown message always names
     * the first missing view. For example, with adLogo present and cl_bg absent, the message ends
     * with "clBg". rootView is cast to JFConstraintLayout, so any other root type throws
     * ClassCastException.
     */
    @NonNull
    public static DialogAdNotifyBinding bind(@NonNull View rootView) {
        String missingId;
        ImageView adLogo = rootView.findViewById(R.id.adLogo);
        if (adLogo == null) {
            missingId = "adLogo";
        } else {
            // The resource ID is cl_bg, but the error text uses the field name clBg, so a search
            // for the message text will not match the layout ID directly.
            JFConstraintLayout clBg = rootView.findViewById(R.id.cl_bg);
            if (clBg == null) {
                missingId = "clBg";
            } else {
                ImageView ivClose = rootView.findViewById(R.id.ivClose);
                if (ivClose == null) {
                    missingId = "ivClose";
                } else {
                    TextView tvAdTips = rootView.findViewById(R.id.tvAdTips);
                    if (tvAdTips == null) {
                        missingId = "tvAdTips";
                    } else {
                        JFTextView tvContinue = rootView.findViewById(R.id.tvContinue);
                        if (tvContinue == null) {
                            missingId = "tvContinue";
                        } else {
                            TextView tvQuit = rootView.findViewById(R.id.tvQuit);
                            if (tvQuit != null) {
                                return new DialogAdNotifyBinding((JFConstraintLayout) rootView, adLogo, clBg, ivClose, tvAdTips, tvContinue, tvQuit);
                            }
                            missingId = "tvQuit";
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
