/*
 * Plain data holder for one reading-history entry. It links a book and a chapter by id and carries
 * their titles, start and end times and a status string. DaoSession registers it with
 * ReadRecordEntityDao.
 */
package app.db.entity;

public class ReadRecord {
    public Long id;
    public String bookId;
    public String bookTitle;
    public String chapterId;
    public String chapterTitle;
    public String sourceUrl;                //来自
    /**
     * startTime and endTime are boxed and may be null; nothing here checks that endTime is not
     * earlier than startTime.
     */
    public Long startTime;
    public Long endTime;
    public Long updateTime;
    public String status;                   //状态
    public String remark;
    /**
     * userId, fileExt and chapterNo are left out of the 11-argument constructor, so they stay null
     * until their setters run.
     */
    public String userId;
    public String fileExt;
    /**
     * chapterNo is a boxed Long kept apart from chapterId, and nothing here derives one from the
     * other.
     */
    public Long chapterNo;

    /**
     * Argument order differs from field order: chapterTitle, startTime and endTime come before
     * chapterId and sourceUrl. For example, (1L, "b1", "Book", "Ch 3", 100L, 200L, "c3", ...) sets
     * chapterTitle to "Ch 3" and chapterId to "c3".
     */
    public ReadRecord(Long id, String bookId, String bookTitle, String chapterTitle, Long startTime, Long endTime, String chapterId, String sourceUrl, Long updateTime, String status, String remark) {
        this.id = id;
        this.bookId = bookId;
        this.bookTitle = bookTitle;
        this.chapterTitle = chapterTitle;
        this.startTime = startTime;
        this.endTime = endTime;
        this.chapterId = chapterId;
        this.sourceUrl = sourceUrl;
        this.updateTime = updateTime;
        this.status = status;
        this.remark = remark;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public Long getId() {
        return id;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getBookId() {
        return bookId;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Leaves every field null.
     */
    public ReadRecord() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public Long getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(Long chapterNo) {
        this.chapterNo = chapterNo;
    }
}
