/*
 * Describes the visual part of a skin: type, index, thumbnail, resource file, a color string,
 * night and vip flags, and an optional animation. setPath stores the base directory and forwards
 * it to the animation, and getPath and getThumbPath join that directory with the file names. Color
 * strings are turned into ints with Color.parseColor, which throws IllegalArgumentException on
 * text it does not recognise.
 */
package com.selbevia.midunovel.theme.model;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.selbevia.midunovel.common.api.beans.BaseBean;

import java.io.File;

public class ThemeBean extends BaseBean {

    public int type;
    public int index;

    public String thumb;
    public String res;
    public int thumbType;
    public String path;
    public String color;
    public int night;
    public int vip;

    public ThemeAnimation animation;

    public boolean isVip(){
        return vip == 1;
    }

    /**
     * Returns this so calls can be chained, and passes the same path to the animation when there
     * is one.
     */
    public ThemeBean setPath(String path) {
        this.path = path;
        if (animation != null) {
            animation.setPath(path);
        }
        return this;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumbType(int thumbType) {
        this.thumbType = thumbType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @ColorInt
    public int getThemeColor(){
        return Color.parseColor( color );
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPath() {
        // Example: path "/data/themes/7" and res "bg.png" give "/data/themes/7/bg.png"; an unset
        // path or res appears as the text "null".
        return this.path + File.separator + this.res;
    }

    public String getThumbPath() {
        // Joins with two separators, so path "/a" and thumb "t.png" give "/a//t.png".
        return this.path + File.separator + File.separator + this.thumb;
    }

    @ColorInt
    public int getThumbColor(){
        return Color.parseColor( thumb );
    }

    public int getThumbType() {
        return thumbType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only the value 1 counts as night; isVip follows the same rule.
     */
    public boolean isNight(){
        return night == 1;
    }

    public ThemeAnimation getAnimation() {
        return animation;
    }

    public String getColor() {
        return color;
    }

}
