/*
 * Response payload for the reading-history summary. It holds the entries in a public field that
 * the getter and setter also read and write, and the field is null until set.
 */
package rhino.novel.biz_shelf.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

import java.util.List;

public class ReadHistoryList extends BaseBean {

    /**
     * 用户阅读历史列表
     */
    public List<RecentReadBookBean> reading_history_list;

    public List<RecentReadBookBean> getReading_history_list() {
        return reading_history_list;
    }

    public void setReading_history_list(List<RecentReadBookBean> reading_history_list) {
        this.reading_history_list = reading_history_list;
    }
}
