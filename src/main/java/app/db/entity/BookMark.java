/*
 * Plain data holder for one bookmark, keyed by a boxed Long id and pointing at a book and a
 * chapter by their String ids. DaoSession registers it with BookMarkEntityDao.
 */
package app.db.entity;

public class BookMark {
    /**
     * id is boxed, so a new bookmark can carry null until an id is set.
     */
    public Long id;
    public String bookId;
    public String chapterId;
    public String chapterTitle;
    /**
     * Nothing here checks that startOffset is at most endOffset, or that either one is non-null.
     */
    public Long startOffset;
    public Long endOffset;
    public Long createTime;
    //标记内容
    public String markText;
    //备注
    public String remark;
    //更新时间
    public Long updateTime;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStartOffset(Long startOffset) {
        this.startOffset = startOffset;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public Long getEndOffset() {
        return endOffset;
    }

    public Long getId() {
        return id;
    }

    public Long getStartOffset() {
        return startOffset;
    }

    /**
     * updateTime is a Long here but a String in Book and BookChapter.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public String getBookId() {
        return bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getMarkText() {
        return markText;
    }

    public String getRemark() {
        return remark;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setEndOffset(Long endOffset) {
        this.endOffset = endOffset;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Arguments follow the field order, with id first and updateTime last, so each value lands in
     * the field of the same position.
     */
    public BookMark(Long id, String bookId, String chapterId, String chapterTitle, Long startOffset, Long endOffset, Long createTime, String markText, String remark, Long updateTime) {
        this.id = id;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.createTime = createTime;
        this.markText = markText;
        this.remark = remark;
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public BookMark() {
    }
}
