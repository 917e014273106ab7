/*
 * Plain data holder for one book, registered in DaoSession with BookEntityDao. Every field is
 * public and also reachable through getters and setters that store values as given, with no checks
 * or conversion. Two constructors exist: an 18-argument one for the stored columns and an empty
 * one for filling the object piece by piece.
 */
package app.db.entity;

/**
 * 书籍实体类
 * */
public class Book {
    /**
     * 书籍id
     * */
    public String bookId;
    /**
     * 书名
     * */
    public String title;
    //作者

    /**
     *作者
     */
    public String author;
    /**
     *书籍简介
     */
    public String intro;
    /**
     *类别
     */
    public String category;
    /**
     * serialStatus is kept as free text; nothing in this class checks or normalises its value.
     */
    public String serialStatus;
    /**
     *封面
     */
    public String cover;
    /**
     *最新章节
     */
    public String lastChapter;
    /**
     *更新时间
     */
    public String updateTime;
    /**
     *字数
     */
    public Long wordCount;
    /**
     *创建时间
     */
    public Long createTime;
    /**
     *标签
     */
    public String tags;
    /**
     *来源
     */
    public String source;
    /**
     *封面地址
     */
    public String coverUrl;
    /**
     *版权
     */
    public String copyright;
    /**
     *来源ID
     */
    public String sourceId;
    /**
     *章节数量
     */
    public Integer chapterCount;
    /**
     *口号
     */
    public String tagline;
    /**
     * lang, browserCopyright, banStatus, speed and fileExt are set only by their setters or by
     * direct field access; neither constructor sets them, so a Book built with the long
     * constructor has them null.
     */
    public String lang;
    public String browserCopyright;
    public String banStatus;
    public String speed;
    public String fileExt;


    /**
     * 书名
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 最新章节名
     */
    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getTitle() {
        return title;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    /**
     * This returns the boxed value, which is null when never set, so unboxing it into a long
     * without a check would throw.
     */
    public Long getWordCount() {
        return wordCount;
    }

    /**
     * cover and coverUrl are separate fields; setting one never updates the other, so callers must
     * choose which one to read.
     */
    public String getCover() {
        return cover;
    }
    /**
     *封面
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     *字数
     */
    public void setWordCount(Long wordCount) {
        this.wordCount = wordCount;
    }

    public String getSource() {
        return source;
    }
    /**
     *更新时间
     */
    public void setUpdateTime(String updateTime) {
        // updateTime is a String while createTime is a Long, and the class never converts between
        // the two.
        this.updateTime = updateTime;
    }
    /**
     *作者
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public String getIntro() {
        return intro;
    }

    public String getSerialStatus() {
        return serialStatus;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getBookId() {
        return bookId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getTags() {
        return tags;
    }

    /**
     *类别
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     *来源ID
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * This is a boxed Integer that stays null until set; nothing here ties it to the number of
     * stored chapter rows.
     */
    public Integer getChapterCount() {
        return chapterCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     *简介
     */
    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     *书籍状态
     */
    public void setSerialStatus(String serialStatus) {
        this.serialStatus = serialStatus;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
    /**
     *口号
     */
    public void setTagline(String tagline) {
        this.tagline = tagline;
    }
    /**
     *版权
     */
    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getTagline() {
        return tagline;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
    /**
     *来源
     */
    public void setSource(String source) {
        this.source = source;
    }
    /**
     *章节数量
     */
    public void setChapterCount(Integer chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Argument order differs from field order: cover comes fourth, before intro, and sourceId
     * comes last, after tagline, so positional calls must follow this signature. For example, the
     * arguments ("b1", "T", "A", "c.png", ...) put "c.png" into cover, not intro.
     */
    public Book(String bookId, String title, String author, String cover, String intro, String category, String serialStatus, String lastChapter, String updateTime, Long wordCount, Long createTime, String tags, String source, String coverUrl, String copyright, Integer chapterCount, String tagline, String sourceId) {
        this.bookId = bookId;
        this.title = title;
        this.author = author;
        this.cover = cover;
        this.intro = intro;
        this.category = category;
        this.serialStatus = serialStatus;
        this.lastChapter = lastChapter;
        this.updateTime = updateTime;
        this.wordCount = wordCount;
        this.createTime = createTime;
        this.tags = tags;
        this.source = source;
        this.coverUrl = coverUrl;
        this.copyright = copyright;
        this.chapterCount = chapterCount;
        this.tagline = tagline;
        this.sourceId = sourceId;
    }

    /**
     * Leaves every field null, for code that fills the object through setters or field access.
     */
    public Book() {
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getBrowserCopyright() {
        return browserCopyright;
    }

    public void setBrowserCopyright(String browserCopyright) {
        this.browserCopyright = browserCopyright;
    }

    public String getBanStatus() {
        return banStatus;
    }

    public void setBanStatus(String banStatus) {
        this.banStatus = banStatus;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }
}
