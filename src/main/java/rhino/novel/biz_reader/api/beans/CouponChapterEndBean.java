/*
 * Carries the server's reply to a chapter-end report: which hint to show, its timeout, and how
 * many chapters are involved in the reward-ad and read-more hints.
 */
package rhino.novel.biz_reader.api.beans;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class CouponChapterEndBean extends BaseBean {
    // 引导读书提示文案
    public static final int HINT_TYPE_READ_GUIDE = 1;
    // 引导激励广告提示文案
    public static final int HINT_TYPE_AWARD_GUIDE = 2;
    public int hint_type;
    public int hint_timeout;
    // 奖励章节数
    public int award_chapters = 3;
    // 引导读书章节数
    public int read_chapters = 3;

    public int getAward_chapters() {
        return award_chapters;
    }

    public int getHint_timeout() {
        return hint_timeout;
    }

    public int getHint_type() {
        return hint_type;
    }

    public int getRead_chapters() {
        return read_chapters;
    }

    public void setAward_chapters(int award_chapters) {
        this.award_chapters = award_chapters;
    }

    public void setHint_timeout(int hint_timeout) {
        this.hint_timeout = hint_timeout;
    }

    public void setHint_type(int hint_type) {
        this.hint_type = hint_type;
    }

    public void setRead_chapters(int read_chapters) {
        this.read_chapters = read_chapters;
    }
}
