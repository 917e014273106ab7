/*
 * Adds a views value, kept as text, to the shared book info; UnderTakeBean holds one of these.
 */
package rhino.novel.biz_store.bean;

import novel.rhino.service.book.bean.BookInfoBean;

public class UnderTakeBookBean extends BookInfoBean {

    public String views;

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
