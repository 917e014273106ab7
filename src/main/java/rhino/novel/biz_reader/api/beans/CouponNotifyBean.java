package rhino.novel.biz_reader.api.beans;

import com.selbevia.midunovel.common.api.beans.BaseBean;

/**
 * The user's coupon count, as queried and after an exchange.
 */
public class CouponNotifyBean extends BaseBean {
    public int amount;

    public int getAmount() {
        return amount;
    }
}
