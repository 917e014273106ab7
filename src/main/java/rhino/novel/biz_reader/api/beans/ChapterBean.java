/*
 * Describes one chapter of a book, combining server fields such as ids, title, price and free flag
 * with local state such as the download status, the CDN URL and the list index. Most setters
 * return void, but setPrice and setBookId return the bean so calls can be chained.
 */
package rhino.novel.biz_reader.api.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selbevia.midunovel.common.api.beans.BaseBean;

public class ChapterBean extends BaseBean {

    //下载状态，未下载，下载中，下载完成
    public int downloadStatus = DOWNLOAD_START;
    /**
     * The three download states run in order from 1 to 3, and a new bean starts at DOWNLOAD_START.
     */
    public static final int DOWNLOAD_START = 1;
    public static final int DOWNLOAD_ING= 2;
    public static final int DOWNLOAD_FINISH = 3;

    public String bookId;
    public String chapterId;
    public String duration;
    public String title;
    /**
     * Gson fills updateAt from the JSON key content_md5, not from a key named updateAt.
     */
    @SerializedName("content_md5")
    public String updateAt;
    public String programId;
    public String channelId;


    public String tome;

    public String isFree;

    public int price;

    public String cdnUrl;
    public int index;

    /**
     * Only the ids, title and updateAt are set here. The remaining fields stay null or 0 until
     * their setters run.
     */
    public ChapterBean(String bookId,
                       String chapterId,
                       String title,
                       String updateAt) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.title = title;
        this.updateAt = updateAt;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public String getProgramId() {
        return programId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Trims chapterId only when channelId is non-empty. Otherwise an id such as " 12 " is returned
     * unchanged.
     */
    public String getChapterWithTrim() {
        if(!TextUtils.isEmpty(getChannelId())){
            return chapterId.trim();
        }
        return chapterId;
    }

    public String getTome() {
        return tome;
    }

    public String getIsFree() {
        return isFree;
    }

    public ChapterBean setPrice(int price) {
        this.price = price;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public ChapterBean setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setTome(String tome) {
        this.tome = tome;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }


}
