package com.selbevia.midunovel.framework.ui.widget.toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Contract for a toast: set its text from a resource or sequence, then show or cancel it.
 */
public interface IToast {
    /**
     * Source retention only, so this annotation cannot be read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Duration {
    }

    void setText(int resId);

    void setText(CharSequence charSequence);

    void show();

    void cancel();
}
