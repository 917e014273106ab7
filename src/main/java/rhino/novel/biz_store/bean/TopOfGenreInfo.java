/*
 * One genre section of the discover response: an id, a title and its books, the three values
 * RhinoStoreBean's genre constructor takes to build a row.
 */
package rhino.novel.biz_store.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

import java.util.List;

import novel.rhino.service.book.bean.StoreBookBean;

public class TopOfGenreInfo extends BaseBean {
    public List<StoreBookBean> book_list;
    public long id;
    public String title;

    public List<StoreBookBean> getBook_list() {
        return book_list;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setBook_list(List<StoreBookBean> book_list) {
        this.book_list = book_list;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
