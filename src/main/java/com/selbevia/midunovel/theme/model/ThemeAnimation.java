package com.selbevia.midunovel.theme.model;

import com.selbevia.midunovel.common.api.beans.BaseBean;

/**
 * The animation of a theme, read with the theme from its JSON; it is told the directory the
 * theme's files were unpacked to.
 */
public class ThemeAnimation extends BaseBean {
    public String path;

    public void setPath(String path) {
        this.path = path;
    }
}
