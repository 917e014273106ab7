/*
 * Pairs a book with a view-type number so a multi-item list adapter can pick a row layout;
 * getItemType returns the type passed to the constructor.
 */
package rhino.novel.biz_store.search.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selbevia.midunovel.common.api.beans.BaseBean;

import novel.rhino.service.book.bean.BookInfoBean;

public class SearchItemBean extends BaseBean implements MultiItemEntity {

    public int type;
    public BookInfoBean bookInfoBean;

    public SearchItemBean(int type, BookInfoBean bookInfoBean) {
        this.type = type;
        this.bookInfoBean = bookInfoBean;
    }

    public BookInfoBean getBookInfoBean() {
        return bookInfoBean;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
