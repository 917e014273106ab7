package com.selbevia.midunovel.framework.ui.widget.toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Contract for a toast: set its duration and text, then show or cancel it.
 */
public interface IToast {
    /**
     * Source retention only, so this annotation cannot be read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Duration {
    }

    void setDuration(int duration);

    void setText(CharSequence charSequence);

    void show();

    void cancel();
}
