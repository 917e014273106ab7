/*
 * Carries a page name and a hash_id as plain public strings. Each has a matching getter and
 * setter, and neither value is checked.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class JsRouteBean extends BaseBean {
    public String page;
    public String hash_id;

    public String getHash_id() {
        return hash_id;
    }

    public String getPage() {
        return page;
    }

    public void setHash_id(String hash_id) {
        this.hash_id = hash_id;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
