/*
 * Keeps a coupon amount fetched from the server. The shared instance is built on the first call to
 * shared(), and its constructor starts an asynchronous query. When the query succeeds, the
 * response's amount is copied into count.
 */
package app.coupon;

import android.annotation.SuppressLint;

import com.selbevia.midunovel.common.utils.RxJavaUtils;

import api.ApiClient;
import app.net.error.ApiObserver;

import rhino.novel.biz_reader.api.beans.CouponNotifyBean;

public class CouponCounter {

    /**
     * Stays 0 until a successful response arrives. It is public, so callers can read or overwrite
     * it directly.
     */
    public int count = 0;

    public CouponCounter() {
        // The request is asynchronous, so count is normally still 0 when construction returns.
        loadCoupon();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public final void loadCoupon() {
        ApiClient.getApi()
                .queryCoupon()
                .map(RxJavaUtils.apiResultToData())
                .compose(RxJavaUtils.ioToMainTransformer())
                .subscribe(new ApiObserver<CouponNotifyBean>(null) {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(CouponNotifyBean couponNotifyBean) {
                        // A null body leaves the previous count untouched.
                        if (couponNotifyBean != null) {
                            count = couponNotifyBean.getAmount();
                        }
                    }

                    @Override
                    public boolean onFail(Throwable error) {
                        return false;
                    }
                });
    }

    public static class InstanceHolder {
        /**
         * Class initialization runs once, so only one load request is made through shared().
         */
        public static CouponCounter INSTANCE = new CouponCounter();

        public static CouponCounter getInstance() {
            return INSTANCE;
        }
    }

    public static CouponCounter shared() {
        return InstanceHolder.getInstance();
    }
}
