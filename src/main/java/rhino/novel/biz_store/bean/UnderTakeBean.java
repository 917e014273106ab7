/*
 * Reply body of the undertake call, wrapping one book that stays null when the JSON omits it.
 */
package rhino.novel.biz_store.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class UnderTakeBean extends BaseBean {

    public UnderTakeBookBean book;

    public UnderTakeBookBean getBook() {
        return book;
    }

    public void setBook(UnderTakeBookBean book) {
        this.book = book;
    }
}
