/*
 * Describes one reading-history entry: book identity and metadata, the last chapter read, cover
 * data, shelf state and list-selection flags. Gson maps the snake_case chapter keys onto camelCase
 * fields through @SerializedName. getCoverForVm and getThumbnail both prefer the CoverImageBean
 * thumbnail when it is valid, and they differ only in their fallback. getLocalChapterNo turns the
 * string chapter number into a non-negative int.
 */
package novel.rhino.service.readerrecord.bean;

import com.google.gson.annotations.SerializedName;
import com.selbevia.midunovel.common.api.beans.BaseBean;

import app.util.LongParser;

import novel.rhino.service.book.bean.CoverImageBean;

public class ReadRecordBean extends BaseBean {
    /**
     * 书Id
     */
    public String bookId;
    public String bookTitle;
    public String bookCover;
    public String category;
    public String origin;
    public String bookAuthor;
    /**
     * "完结"
     */
    public String bookEndStatus;
    public String bookBanStatus;
    public String time;
    /**
     * 阅读时间
     */
    public String readTime;
    /**
     * The JSON keys chapter_title, chapter_num and chapter_id fill these three fields. Renaming
     * the fields leaves the keys unchanged, but editing the annotation values changes which keys
     * are read.
     */
    @SerializedName("chapter_title")
    public String chapterTitle;
    @SerializedName("chapter_num")
    public String chapterNo;
    @SerializedName("chapter_id")
    public String chapterId;
    public String chapterUrl;
    public String fileExt;
    /**
     * An optional structured cover. When it is null or fails isValid, the cover getters fall back
     * to bookCover or to an empty string.
     */
    public CoverImageBean coverImage;
    /**
     * 是否在书架
     */
    public int isOnSelf;

    /**
     * The setters for isSelect, isCanOperate and isShowDeleteIcon drop the is prefix: they are
     * setSelect, setCanOperate and setShowDeleteIcon.
     */
    public boolean isSelect;

    public boolean isCanOperate;

    public boolean isShowDeleteIcon;

    public String source;

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookBanStatus() {
        return bookBanStatus;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getBookEndStatus() {
        return bookEndStatus;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getCategory() {
        return category;
    }

    public String getChapterId() {
        return chapterId;
    }

    /**
     * Returns the raw string; getLocalChapterNo returns a clamped int instead.
     */
    @Deprecated
    public String getChapterNo() {
        return chapterNo;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    /**
     * Uses the cover thumbnail only when coverImage exists and passes isValid; otherwise it
     * returns the bookCover string, which may itself be null.
     */
    public String getCoverForVm() {
        if (coverImage != null && coverImage.isValid()) {
            return coverImage.getThumbnail();
        } else {
            return bookCover;
        }
    }

    public CoverImageBean getCoverImage() {
        return coverImage;
    }

    public String getFileExt() {
        return fileExt;
    }

    public int getIsOnSelf() {
        return isOnSelf;
    }

    /**
     * Parses with LongParser, maps any negative result to 0, then casts to int. If LongParser
     * yields 12 the result is 12, and if it yields -3 the result is 0. The cast keeps only the low
     * 32 bits of values above Integer.MAX_VALUE.
     */
    public int getLocalChapterNo() {
        long no = LongParser.parseLong(chapterNo);
        return no < 0 ? 0 : (int) no;
    }

    public String getOrigin() {
        return origin;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getSource() {
        return source;
    }

    /**
     * Runs the same check as getCoverForVm, but falls back to an empty string instead of
     * bookCover, so the fallback path never returns null.
     */
    public String getThumbnail() {
        if (coverImage != null && coverImage.isValid()) {
            return coverImage.getThumbnail();
        } else {
            return "";
        }
    }

    public String getTime() {
        return time;
    }

    public boolean isCanOperate() {
        return isCanOperate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShowDeleteIcon() {
        return isShowDeleteIcon;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookBanStatus(String bookBanStatus) {
        this.bookBanStatus = bookBanStatus;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public void setBookEndStatus(String bookEndStatus) {
        this.bookEndStatus = bookEndStatus;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public void setCanOperate(boolean canOperate) {
        isCanOperate = canOperate;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public void setCoverImage(CoverImageBean coverImage) {
        this.coverImage = coverImage;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setIsOnSelf(int isOnSelf) {
        this.isOnSelf = isOnSelf;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        isShowDeleteIcon = showDeleteIcon;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
