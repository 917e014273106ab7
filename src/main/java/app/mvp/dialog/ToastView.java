/*
 * ToastImpl shows all four on the activity; showMessage there is a plain toast.
 */
package app.mvp.dialog;

import androidx.annotation.StringRes;

/**
 * A page's short messages.
 */
public interface ToastView {
    void showToast(String msg);

    void showToast(@StringRes int msgRes);

    void showBottomToast(String msg);

    void showMessage(String msg);
}
