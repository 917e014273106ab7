/*
 * Carries one user's reading position in one book: chapter identity and title, start and end
 * positions, file extension, end status, update time and a row id. Each setter returns this, so a
 * record can be built in one chained expression.
 */
package novel.rhino.service.datasource.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class LocalReadRecord extends BaseBean {
    /**
     * The fields are public, so they can be written directly or through the chained setters. Both
     * routes change the same field.
     */
    public String userId;
    public String bookId;
    public String chapterId;
    public String fileExt;
    public String bookEndStatus;
    /**
     * The numeric fields are boxed Long, so any of them may be null. Unboxing a null into a long
     * throws NullPointerException, so check for null before doing arithmetic.
     */
    public Long chapterNo;
    /**
     * Nothing here checks the order of startPosition and endPosition.
     */
    public Long startPosition;
    public Long endPosition;
    public String chapterTitle;
    public Long updateTime;
    /**
     * id starts as null until setId is called.
     */
    public Long id;

    public String getBookEndStatus() {
        return bookEndStatus;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public Long getChapterNo() {
        return chapterNo;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public Long getEndPosition() {
        return endPosition;
    }

    public String getFileExt() {
        return fileExt;
    }

    public Long getId() {
        return id;
    }

    public Long getStartPosition() {
        return startPosition;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Each setter assigns the field and returns the same instance, for example new
     * LocalReadRecord().setUserId(u).setBookId(b).setChapterNo(3L).
     */
    public LocalReadRecord setBookEndStatus(String bookEndStatus) {
        this.bookEndStatus = bookEndStatus;
        return this;
    }

    public LocalReadRecord setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public LocalReadRecord setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public LocalReadRecord setChapterNo(Long chapterNo) {
        this.chapterNo = chapterNo;
        return this;
    }

    public LocalReadRecord setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
        return this;
    }

    public LocalReadRecord setEndPosition(Long endPosition) {
        this.endPosition = endPosition;
        return this;
    }

    public LocalReadRecord setFileExt(String fileExt) {
        this.fileExt = fileExt;
        return this;
    }

    public LocalReadRecord setId(Long id) {
        this.id = id;
        return this;
    }

    public LocalReadRecord setStartPosition(Long startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public LocalReadRecord setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public LocalReadRecord setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
