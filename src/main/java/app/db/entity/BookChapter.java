/*
 * Plain data holder for one chapter row, tied to its book by bookId and registered in DaoSession
 * with BookChapterEntityDao. Fields are public and also reachable through getters and setters that
 * store values as given, with no checks.
 */
package app.db.entity;

public class BookChapter {
    public String chapterId;
    public String bookId;
    public String volumeName;
    public String title;
    public String url;
    /**
     * content sits in the row itself, apart from cachePath, and nothing here keeps the two in
     * step.
     */
    public String content;
    public String hash;
    public String cachePath;
    /**
     * updateTime is a String here but a Long in BookMark, BookShelf and ReadRecord.
     */
    public String updateTime;
    /**
     * index is a primitive long, so an unset chapter reads as 0 rather than null, unlike the boxed
     * pageCount, lastReadTime, downloadState and lockState.
     */
    public long index;
    public Integer pageCount;
    public Long lastReadTime;
    /**
     * downloadState and lockState are boxed Integers with no constants or range checks here, and
     * null means never set.
     */
    public Integer downloadState;
    public Integer lockState;

    /**
     * 章节内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 更新时间
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUrl() {
        return url;
    }

    public String getBookId() {
        return bookId;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public String getTitle() {
        return title;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getContent() {
        return content;
    }

    public String getHash() {
        return hash;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getIndex() {
        return index;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Long getLastReadTime() {
        return lastReadTime;
    }

    public Integer getDownloadState() {
        return downloadState;
    }

    public Integer getLockState() {
        return lockState;
    }


    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public void setHash(String hash) {
        this.hash = hash;
    }


    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }


    public void setIndex(long index) {
        this.index = index;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setDownloadState(Integer downloadState) {
        this.downloadState = downloadState;
    }

    public void setLockState(Integer lockState) {
        this.lockState = lockState;
    }

    /**
     * Arguments follow the field declaration order exactly, from chapterId to lockState, so each
     * value lands in the field of the same position.
     */
    public BookChapter(String chapterId, String bookId, String volumeName, String title, String url, String content, String hash, String cachePath, String updateTime, long index, Integer pageCount, Long lastReadTime, Integer downloadState, Integer lockState) {
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.volumeName = volumeName;
        this.title = title;
        this.url = url;
        this.content = content;
        this.hash = hash;
        this.cachePath = cachePath;
        this.updateTime = updateTime;
        this.index = index;
        this.pageCount = pageCount;
        this.lastReadTime = lastReadTime;
        this.downloadState = downloadState;
        this.lockState = lockState;
    }

    /**
     * Leaves every reference field null and index at 0.
     */
    public BookChapter() {
    }
}
