/*
 * Serializable record of one chapter's page-up and page-down counts together with a long
 * chapterTime. Its public fields are declared after their accessors, and either form may be used.
 */
package rhino.novel.biz_reader.bean;

import java.io.Serializable;

public class FlipPageReportBean implements Serializable {
    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getPageUpCount() {
        return pageUpCount;
    }

    public void setPageUpCount(int pageUpCount) {
        this.pageUpCount = pageUpCount;
    }

    public int getPageDownCount() {
        return pageDownCount;
    }

    public void setPageDownCount(int pageDownCount) {
        this.pageDownCount = pageDownCount;
    }

    public long getChapterTime() {
        return chapterTime;
    }

    public void setChapterTime(long chapterTime) {
        this.chapterTime = chapterTime;
    }

    public String  chapterId;
    /**
     * Both counts are int fields that start at 0 until set.
     */
    public int     pageUpCount;
    public int     pageDownCount;
    public long    chapterTime;
}
