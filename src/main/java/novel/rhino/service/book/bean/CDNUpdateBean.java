/*
 * Adapts a CDN update check response to CdnUpdateManager.UpdateInfo. The JSON has_changed flag
 * decides hasUpdate, version becomes the update time, and url is the CDN address.
 */
package novel.rhino.service.book.bean;

import com.google.gson.annotations.SerializedName;
import com.selbevia.midunovel.common.api.beans.BaseBean;

import sdk.base.core.common.data.cdn.CdnUpdateManager;

public class CDNUpdateBean extends BaseBean implements CdnUpdateManager.UpdateInfo {

    @SerializedName("has_changed")
    public int status;
    @SerializedName("version")
    public long updatedAt;
    public String url;
    public int ban_status;

    public int getBan_status() {
        return ban_status;
    }

    @Override
    public String getCDNUrl() {
        return getUrl();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public long getUpdateTime() {
        // Returns the raw number from the version key, not a clock time computed here.
        return getUpdatedAt();
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean hasUpdate() {
        // Only exactly 1 means an update; 0, 2 or a missing flag (the int default 0) give false.
        return 1 == getStatus();
    }

    public void setBan_status(int ban_status) {
        this.ban_status = ban_status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
