/*
 * Holds the result of the CDN resource lookup: a status, an update time, a URL and a ban status,
 * all as plain public fields with matching getters and setters.
 */
package rhino.novel.biz_reader.api.beans;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class BookCDNResourceBean extends BaseBean {

    public int status;
    public int updatedAt; //更新时间
    public String url; //目录url
    public int ban_status; //限制状态

    public int getBan_status() {
        return ban_status;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setBan_status(int ban_status) {
        this.ban_status = ban_status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
