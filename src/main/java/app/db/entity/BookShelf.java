/*
 * Plain data holder for one book on the shelf, registered in DaoSession with BookShelfEntityDao.
 * It copies display fields such as bookName, author, cover and lastChapter alongside bookId rather
 * than reading them from Book, so nothing here keeps the two in step. Every field is public and
 * either boxed or a String, and the setters store values as given.
 */
package app.db.entity;

public class BookShelf {

    public Long id;
    public String bookId;
    public String bookName;
    public String category;                //分类
    public String author;
    public String cover;
    public String lastChapter;
    /**
     * progress is a String, not a number, so any arithmetic on it must parse it first.
     */
    public String progress;                //进度
    public String status;
    public String tag;
    /**
     * pinned is a Boolean with three states: true, false, and null when unset. Unboxing it
     * directly in a condition throws on null.
     */
    public Boolean pinned;                   //是否置顶
    /**
     * addTime and lastReadTime are boxed Longs; the class does not require lastReadTime to come
     * after addTime.
     */
    public Long addTime;                     //添加时间 时间戳
    public Long lastReadTime;
    public String remark;                    //备注
    /**
     * A stamp taken on every save; the shelf is listed newest first by it.
     */
    public Long updateTime;                //最后更新时间
    public String sourceUrl;
    /**
     * userId, likeStatus, thumbnail, fileExt, speedRate, urgeMore and updateSpeed are absent from
     * the 16-argument constructor and stay null unless set through their setters or fields.
     */
    public String userId;
    public String likeStatus;
    public String thumbnail;
    public String fileExt;
    public String speedRate;
    public String urgeMore;
    public String updateSpeed;

    /**
     * Argument order does not follow field order: lastChapter and cover come right after category,
     * then pinned, addTime, lastReadTime, progress and status, with author and tag near the end.
     * For example, new BookShelf(null, "b1", "Name", "cat", "Ch 9", ...) stores "Ch 9" in
     * lastChapter, not in author.
     */
    public BookShelf(Long id, String bookId, String bookName, String category, String lastChapter, String cover, Boolean pinned, Long addTime, Long lastReadTime, String progress, String status, String sourceUrl, String author, String tag, String remark, Long updateTime) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.category = category;
        this.lastChapter = lastChapter;
        this.cover = cover;
        this.pinned = pinned;
        this.addTime = addTime;
        this.lastReadTime = lastReadTime;
        this.progress = progress;
        this.status = status;
        this.sourceUrl = sourceUrl;
        this.author = author;
        this.tag = tag;
        this.remark = remark;
        this.updateTime = updateTime;
    }

    public String getBookId() {
        return bookId;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getCategory() {
        return category;
    }

    public Long getAddTime() {
        return addTime;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Long getLastReadTime() {
        return lastReadTime;
    }

    public String getTag() {
        return tag;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getProgress() {
        return progress;
    }

    public String getStatus() {
        return status;
    }

    public Long getId() {
        return id;
    }

    /**
     * This returns the boxed value, so callers testing it must allow for null.
     */
    public Boolean getPinned() {
        return pinned;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Leaves every field null.
     */
    public BookShelf() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getSpeedRate() {
        return speedRate;
    }

    public void setSpeedRate(String speedRate) {
        this.speedRate = speedRate;
    }

    public String getUrgeMore() {
        return urgeMore;
    }

    public void setUrgeMore(String urgeMore) {
        this.urgeMore = urgeMore;
    }

    public String getUpdateSpeed() {
        return updateSpeed;
    }

    public void setUpdateSpeed(String updateSpeed) {
        this.updateSpeed = updateSpeed;
    }
}
