/*
 * Holds three strings exchanged with the web page: the UI language, the book language and the time
 * zone. Each can be reached as a public field or through its getter and setter.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class JsLangBean extends BaseBean {
    public String ui_lang;
    public String book_lang;
    public String time_zone;

    public String getBook_lang() {
        return book_lang;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public String getUi_lang() {
        return ui_lang;
    }

    public void setBook_lang(String book_lang) {
        this.book_lang = book_lang;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setUi_lang(String ui_lang) {
        this.ui_lang = ui_lang;
    }
}
