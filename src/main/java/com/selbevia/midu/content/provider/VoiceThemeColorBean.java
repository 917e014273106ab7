/*
 * Carries four packed ARGB colour ints, for the content, the reader theme, the menu background and
 * the menu foreground. Each setter returns the bean, so a whole palette can be built in one
 * chained expression.
 */
package com.selbevia.midu.content.provider;

import androidx.annotation.ColorInt;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class VoiceThemeColorBean extends BaseBean {
    /**
     * The fields are public and also exposed through getters and setters, so either path reads and
     * writes the same value.
     */
    @ColorInt
    public int contentColor;

    @ColorInt
    public int readerThemeColor;
    @ColorInt
    public int menuBgColor;
    @ColorInt
    public int menuColor;

    public @ColorInt
    int getContentColor() {
        return contentColor;
    }

    public VoiceThemeColorBean setContentColor(@ColorInt int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    public @ColorInt
    int getReaderThemeColor() {
        return readerThemeColor;
    }

    public VoiceThemeColorBean setReaderThemeColor(@ColorInt int readerThemeColor) {
        this.readerThemeColor = readerThemeColor;
        return this;
    }

    public @ColorInt
    int getMenuBgColor() {
        return menuBgColor;
    }

    public VoiceThemeColorBean setMenuBgColor(@ColorInt int menuBgColor) {
        this.menuBgColor = menuBgColor;
        return this;
    }

    public @ColorInt
    int getMenuColor() {
        return menuColor;
    }

    public VoiceThemeColorBean setMenuColor(@ColorInt int menuColor) {
        this.menuColor = menuColor;
        return this;
    }
}
