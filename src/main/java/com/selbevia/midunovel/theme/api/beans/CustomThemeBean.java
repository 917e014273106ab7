/*
 * Holds one custom theme entry as received from the theme API (resource, size, md5, preview image
 * and video, name, vip flag and status string) together with client-side download state: progress,
 * a downloading flag and a ThemeStatusEnum. Every member is a plain public field with a getter and
 * setter, and nothing here keeps the status string, the enum and the download flag in step with
 * each other.
 */
package com.selbevia.midunovel.theme.api.beans;

import android.text.TextUtils;

import com.selbevia.midunovel.common.api.beans.BaseBean;
import com.selbevia.midunovel.theme.model.ThemeStatusEnum;

public class CustomThemeBean extends BaseBean {
    public String id;
    public String resource;
    public String size;
    public String md5;
    public String img;
    public String video;
    public String name;
    public String vip;
    public String status;
    /**
     * No range is enforced; whatever the caller passes to setProgress is stored as is.
     */
    public int progress;
    public boolean isDownloading;
    /**
     * Separate from the status string above; this class never derives one from the other.
     */
    public ThemeStatusEnum themeStatusEnum;

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getId() {
        return id;
    }

    public String getResource() {
        return resource;
    }

    public String getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    public String getImg() {
        return img;
    }

    public String getVideo() {
        return video;
    }

    public String getName() {
        return name;
    }

    /**
     * True only when vip is exactly "1"; null, "0", "true" or any other text gives false, and
     * TextUtils.equals accepts a null vip without throwing.
     */
    public boolean isVip() {
        return TextUtils.equals(vip, "1");
    }

    public String getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public ThemeStatusEnum getThemeStatusEnum() {
        return themeStatusEnum;
    }

    public String getVip() {
        return vip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setThemeStatusEnum(ThemeStatusEnum themeStatusEnum) {
        this.themeStatusEnum = themeStatusEnum;
    }
}
