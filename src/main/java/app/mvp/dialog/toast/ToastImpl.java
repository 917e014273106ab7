/*
 * Routes each message kind to an Android toast on the given activity, resolving resource ids and
 * sending showMessage down the plain toast path.
 */
package app.mvp.dialog.toast;

import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.mvp.dialog.ToastView;
import app.ui.popup.ToastHelper;

/**
 * Shows a page's messages as toasts on its activity.
 */
public class ToastImpl implements ToastView {

    public final FragmentActivity activity;

    public ToastImpl(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.makeToast(activity, msg);
    }

    @Override
    public void showToast(int msgRes) {
        // Resolves the id through the activity's resources, then takes the same path as a text
        // toast.
        showToast(activity.getString(msgRes));
    }

    @Override
    public void showBottomToast(String msg) {
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        // Bottom, horizontally centred, with zero offsets.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
