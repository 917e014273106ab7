/*
 * Describes one reading skin as fifteen color strings keyed c0 to c14, plus an id, an index and an
 * optional ThemeBean with a theme color, resource path and animation. getColorByIndex resolves a
 * key such as "c3" to the matching field, sending "c0" through getMainThemeColor so that a theme's
 * color, when present, overrides it. The owning SkinListData calls setPath once when it indexes
 * the skins, and that call only reaches the nested theme.
 */
package com.selbevia.midunovel.theme.model;

import androidx.annotation.Nullable;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class SkinBean extends BaseBean {

    public String id;
    /**
     * Color slots read through getColorByIndex; c1 doubles as the fallback for unknown keys and
     * for a theme without a color.
     */
    public String c0;
    public String c1;
    public String c2;
    public String c3;
    public String c4;
    public String c5;
    public String c6;
    public String c7;
    public String c8;
    public String c9;
    public String c10;
    public String c11;
    public String c12;
    public String c13;
    public String c14;

    public int index;

    /**
     * 主题样式
     */
    public ThemeBean theme;

    /**
     * First maps the key to a number by switching on its hashCode, with equals guarding against
     * other strings that share a hash. For example "c3" has hashCode 99*31+51 = 3120, matches, and
     * gives index 3, which returns c3. A key outside c0..c14 leaves the index at -1 and falls to
     * the default branch, returning c1. A null key throws NullPointerException at hashCode.
     */
    public String getColorByIndex(String key) {
        byte colorIndex = -1;
        switch (key.hashCode()) {
            case 3117:
                if (key.equals("c0")) {
                    colorIndex = 0;
                }
                break;
            case 3118:
                if (key.equals("c1")) {
                    colorIndex = 1;
                }
                break;
            case 3119:
                if (key.equals("c2")) {
                    colorIndex = 2;
                }
                break;
            case 3120:
                if (key.equals("c3")) {
                    colorIndex = 3;
                }
                break;
            case 3121:
                if (key.equals("c4")) {
                    colorIndex = 4;
                }
                break;
            case 3122:
                if (key.equals("c5")) {
                    colorIndex = 5;
                }
                break;
            case 3123:
                if (key.equals("c6")) {
                    colorIndex = 6;
                }
                break;
            case 3124:
                if (key.equals("c7")) {
                    colorIndex = 7;
                }
                break;
            case 3125:
                if (key.equals("c8")) {
                    colorIndex = 8;
                }
                break;
            case 3126:
                if (key.equals("c9")) {
                    colorIndex = 9;
                }
                break;
            case 96706:
                if (key.equals("c10")) {
                    colorIndex = 10;
                }
                break;
            case 96707:
                if (key.equals("c11")) {
                    colorIndex = 11;
                }
                break;
            case 96708:
                if (key.equals("c12")) {
                    colorIndex = 12;
                }
                break;
            case 96709:
                if (key.equals("c13")) {
                    colorIndex = 13;
                }
                break;
            case 96710:
                if (key.equals("c14")) {
                    colorIndex = 14;
                }
        }

        String color;
        switch (colorIndex) {
            case 0:
                // Key "c0" does not return the c0 field; it returns the theme's color when the
                // theme has one, otherwise c1.
                color = this.getMainThemeColor();
                break;
            case 1:
                color = this.c1;
                break;
            case 2:
                color = this.c2;
                break;
            case 3:
                color = this.c3;
                break;
            case 4:
                color = this.c4;
                break;
            case 5:
                color = this.c5;
                break;
            case 6:
                color = this.c6;
                break;
            case 7:
                color = this.c7;
                break;
            case 8:
                color = this.c8;
                break;
            case 9:
                color = this.c9;
                break;
            case 10:
                color = this.c10;
                break;
            case 11:
                color = this.c11;
                break;
            case 12:
                color = this.c12;
                break;
            case 13:
                color = this.c13;
                break;
            case 14:
                color = this.c14;
                break;
            default:
                color = this.c1;
        }

        return color;
    }

    /**
     * Sets only the color slots; id, index and theme keep their defaults (null, 0, null) until
     * assigned.
     */
    public SkinBean(String c0, String c1, String c2, String c3, String c4, String c5, String c6, String c7, String c8, String c9, String c10, String c11, String c12, String c13, String c14) {
        this.c0 = c0;
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
        this.c4 = c4;
        this.c5 = c5;
        this.c6 = c6;
        this.c7 = c7;
        this.c8 = c8;
        this.c9 = c9;
        this.c10 = c10;
        this.c11 = c11;
        this.c12 = c12;
        this.c13 = c13;
        this.c14 = c14;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    @Nullable
    public ThemeBean getTheme() {
        return theme;
    }

    /**
     * defaultColor is used only when there is no theme; with a theme present, its color string is
     * parsed by ThemeBean.getThemeColor instead.
     */
    public int getThemeColor(int defaultColor){

        if (theme == null){
            return defaultColor;
        }

        return theme.getThemeColor();
    }

    /**
     * Has no effect on a skin without a theme; the path is stored on the ThemeBean and passed on
     * to its animation.
     */
    public void setPath(String path){
        if (theme != null){
            theme.setPath(path);
        }
    }

    /**
     * Example: theme color "#FF8800" and c1 "#FFFFFF" gives "#FF8800"; no theme, or a theme whose
     * color is null, gives "#FFFFFF".
     */
    public String getMainThemeColor(){
        return (theme != null && theme.getColor() != null) ? theme.getColor() : c1;
    }
}
