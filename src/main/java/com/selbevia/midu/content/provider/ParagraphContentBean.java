/*
 * Holds one paragraph of a chapter with its start offset and the chapter's total length. From
 * these fields it works out where the paragraph ends and whether it closes the chapter. Setters
 * return the bean so calls can be chained.
 */
package com.selbevia.midu.content.provider;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class ParagraphContentBean extends BaseBean {
    // 自然段id，当前自然段内容的唯一标识
    public String paragraphId;
    // 自然段内容
    public String content;
    // 自然段在章节中的起始位置
    public int startIndexOfChapter;
    // 章节总字数
    public int totalCount;
    // 章节id
    public String chapterId;

    public String getParagraphId() {
        return paragraphId;
    }

    public ParagraphContentBean setParagraphId(String paragraphId) {
        this.paragraphId = paragraphId;

        return this;
    }

    public String getContent() {
        return content;
    }

    public ParagraphContentBean setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 获取自然段的结束位置
     */
    public int getEndIndexOfChapter() {
        // Inclusive end offset: a paragraph starting at 10 with 5 characters ends at 14, while
        // null or empty content yields start minus 1.
        return startIndexOfChapter + getParagraphLength() - 1;
    }

    /**
     * 获取自然段长度
     */
    public int getParagraphLength() {
        return content != null ? content.length() : 0;
    }

    /**
     * 是否是一章最后一个自然段
     */
    public boolean isEndOfChapter() {
        // True when the paragraph ends exactly at the chapter length, for example start 95 plus 5
        // characters with totalCount 100; totalCount must be set for this to hold.
        return startIndexOfChapter + getParagraphLength() == getTotalCount();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ParagraphContentBean setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public String getChapterId() {
        return chapterId;
    }

    public ParagraphContentBean setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    /**
     * 自然段起始位置
     */
    public int getStartIndexOfChapter(){
        return startIndexOfChapter;
    }

    public ParagraphContentBean setStartIndexOfChapter(int startIndexOfChapter){
        this.startIndexOfChapter = startIndexOfChapter;
        return this;
    }
}
