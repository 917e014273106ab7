/*
 * Fluent helper in which withContext must come first: it stores a new CustomToast, which
 * withMessage and show then use.
 */
package app.ui.toast;

import android.content.Context;

import com.selbevia.midunovel.framework.ui.widget.toast.IToast;

public class ToastBuilder {

    public IToast toast;

    public ToastBuilder withContext(Context context) {
        toast = new CustomToast(context);
        return this;
    }

    public ToastBuilder withMessage(String msg) {
        toast.setText(msg);
        return this;
    }

    public IToast show() {
        toast.show();
        return toast;
    }

}
