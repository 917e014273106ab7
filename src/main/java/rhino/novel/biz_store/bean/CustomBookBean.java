/*
 * One page of a custom book feed: a titled list of books plus has_more, which says whether another
 * page can be fetched.
 */
package rhino.novel.biz_store.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

import java.util.List;

import novel.rhino.service.book.bean.StoreBookBean;

public class CustomBookBean extends BaseBean {
    public List<StoreBookBean> books;
    public String name;
    public boolean has_more;
    /**
     * Unlike the other fields, currentPage has no getter or setter, so callers read and write the
     * field directly.
     */
    public int currentPage; // 当前页数

    public List<StoreBookBean> getBooks() {
        return books;
    }

    public String getName() {
        return name;
    }

    public boolean hasMore() {
        return has_more;
    }

    public void setBooks(List<StoreBookBean> books) {
        this.books = books;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setName(String name) {
        this.name = name;
    }
}
