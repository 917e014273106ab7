/*
 * Carries a title entry for the theme screen, with a name and left and right icon strings, exposed
 * through plain getters and setters.
 */
package com.selbevia.midunovel.theme.api.beans;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class ThemeTitleBean extends BaseBean {
    public String name;
    public String leftIcon;
    public String rightIcon;

    public String getLeftIcon() {
        return leftIcon;
    }

    public String getName() {
        return name;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    public void setLeftIcon(String leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRightIcon(String rightIcon) {
        this.rightIcon = rightIcon;
    }
}
