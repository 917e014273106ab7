/*
 * Adds a chapter number and a reading time to the book details of one reading-history entry. The
 * time stays an unparsed string, and the chapter defaults to 0.
 */
package rhino.novel.biz_shelf.bean;

import novel.rhino.service.book.bean.BookInfoBean;

public class RecentReadBookBean extends BookInfoBean {
    /**
     * 章节号
     */
    public long chapter_no;
    /**
     * 阅读时间
     */
    public String reading_time;

    public long getChapter_no() {
        return chapter_no;
    }

    public String getReading_time() {
        return reading_time;
    }


    public void setChapter_no(long chapter_no) {
        this.chapter_no = chapter_no;
    }

    public void setReading_time(String reading_time) {
        this.reading_time = reading_time;
    }

}
