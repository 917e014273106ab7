/*
 * Extends the book listing data with bookshelf fields such as icon, target, update speed, label
 * and an optional cash book entry with tips and a link. toString serialises the whole object to
 * JSON with Gson, inherited fields included.
 */
package novel.rhino.service.book.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selbevia.midunovel.common.api.beans.BaseBean;

public class BookShelfBean extends BookInfoBean {

    /**
     * Nested object read from the cash_book JSON key; it stays null when the response omits that
     * key.
     */
    public static class CashBookBean extends BaseBean {
        public String tips;
        public String link;

        public String getLink() {
            return link;
        }

        public String getTips() {
            return tips;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    public String icon;
    public String target;
    @SerializedName("cash_book")
    public CashBookBean cashBook;
    public String speed_rate;
    public String urge_more;
    public String update_speed;
    public String data_type;
    @SerializedName("new_add")
    public boolean newAdd;
    /**
     * type, data_type and action are free strings passed through unchanged; no getter here
     * interprets them.
     */
    public String type;
    public String label;
    public String action;

    public String getAction() {
        return action;
    }

    public CashBookBean getCashBook() {
        return cashBook;
    }

    public String getData_type() {
        return data_type;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getSpeed_rate() {
        return speed_rate;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_speed() {
        return update_speed;
    }

    public String getUrge_more() {
        return urge_more;
    }

    public boolean isNewAdd() {
        return newAdd;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCashBook(CashBookBean cashBook) {
        this.cashBook = cashBook;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSpeed_rate(String speed_rate) {
        this.speed_rate = speed_rate;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_speed(String update_speed) {
        this.update_speed = update_speed;
    }

    public void setUrge_more(String urge_more) {
        this.urge_more = urge_more;
    }

    @Override
    public String toString() {
        // A new Gson instance is built on every call. The inherited transient descriptionSpan is
        // skipped, while an HTML description still appears as its raw descriptionHTML string.
        return new Gson().toJson(this);
    }
}
