/*
 * Holds at most one weakly referenced toast; cancelPending cancels it if still reachable and
 * clears the reference, so repeated calls do nothing.
 */
package app.ui.popup;

import com.selbevia.midunovel.framework.ui.widget.toast.IToast;

import java.lang.ref.WeakReference;

public class PendingToast {

    public static WeakReference<IToast> pendingToast;

    public static void cancelPending() {
        if (pendingToast != null) {
            IToast toast = pendingToast.get();
            if (toast != null) {
                toast.cancel();
            }
            pendingToast = null;
        }
    }
}
