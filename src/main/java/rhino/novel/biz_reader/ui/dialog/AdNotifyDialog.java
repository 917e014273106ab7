/*
 * Shows a notice dialog that the user cannot cancel and that reports the user's choice through an
 * AdNotifyCallback. The close icon and the underlined quit text both call onCancel, and the
 * continue text calls onConfirm. The view is built inside onCreateDialog, so setListener can be
 * called at any point before a tap. A tap with no listener set does nothing.
 */
package rhino.novel.biz_reader.ui.dialog;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DialogUtils;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.databinding.DialogAdNotifyBinding;
import rhino.novel.biz_reader.fragment.BaseThemeDialogFragment;

public class AdNotifyDialog extends BaseThemeDialogFragment {

    public AdNotifyCallback listener;
    public DialogAdNotifyBinding binding;

    @Override
    public void onThemeChanged(String themeName, boolean isNightMode) {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialog(getHostContext(), createView());
    }

    public final View createView() {
        View view = View.inflate(getHostContext(), R.layout.dialog_ad_notify, null);
        binding = DialogAdNotifyBinding.bind(view);

        // Sets the paint flags to the underline flag so the quit text is drawn underlined.
        binding.tvQuit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        bindListeners();

        // Back presses and outside taps cannot close the dialog. None of the click handlers call
        // dismiss, so closing is left to whoever implements the callback.
        setCancelable(false);
        return view;
    }

    public final void bindListeners() {

        binding.ivClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });

        binding.tvContinue.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });

        binding.tvQuit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });

    }

    public void setListener(AdNotifyCallback listener) {
        this.listener = listener;
    }

    /**
     * Two different buttons call onCancel, so an implementer cannot tell the close icon from the
     * quit text.
     */
    public interface AdNotifyCallback {

        void onConfirm();

        void onCancel();

    }

}
