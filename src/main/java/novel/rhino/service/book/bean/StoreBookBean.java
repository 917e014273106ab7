/*
 * Extends the book info bean with four display strings: brief, ratings, hotness and views. Each is
 * a public field with a matching getter and setter.
 */
package novel.rhino.service.book.bean;

public class StoreBookBean extends BookInfoBean {
    /**
     * The strings are stored exactly as given; nothing here parses or reformats them.
     */
    public String brief_fmt;
    public String ratings_fmt;
    /**
     * 热度
     */
    public String hot_fmt;
    /**
     * 浏览
     */
    public String views_fmt;

    public String getBrief_fmt() {
        return brief_fmt;
    }

    public String getHot_fmt() {
        return hot_fmt;
    }

    public String getRatings_fmt() {
        return ratings_fmt;
    }

    public String getViews_fmt() {
        return views_fmt;
    }

    public void setBrief_fmt(String brief_fmt) {
        this.brief_fmt = brief_fmt;
    }

    public void setHot_fmt(String hot_fmt) {
        this.hot_fmt = hot_fmt;
    }

    public void setRatings_fmt(String ratings_fmt) {
        this.ratings_fmt = ratings_fmt;
    }

    public void setViews_fmt(String views_fmt) {
        this.views_fmt = views_fmt;
    }
}
