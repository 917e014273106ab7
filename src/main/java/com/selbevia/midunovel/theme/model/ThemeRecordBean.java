/*
 * Records a theme id with an md5 string through plain getters and setters, with no checks.
 */
package com.selbevia.midunovel.theme.model;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class ThemeRecordBean extends BaseBean {
    public String themeId;
    public String md5;

    public String getThemeId() {
        return themeId;
    }

    public String getMd5() {
        return md5;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
