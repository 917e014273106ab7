package app.store.popup;

import app.language.LanguageSettings;
import app.util2.DeviceIdHelper;
import app.util2.ObjectUtils;

/**
 * 用于控制弹窗频次，记录弹窗已经显示N次了。
 */
public class PopupThrottle {

    /**
     * 记录弹窗已经显示了一次
     */
    public static void recordPopupShown() {
        // Adds one to the stored count and records the current getSafeCurrentDate value as the last
        // marker.
        int count = LanguageSettings.instance.getCouponWidgetClosedCount();
        LanguageSettings.instance.setCouponWidgetClosedCount(count + 1);
        LanguageSettings.instance.setCouponClosedDate(DeviceIdHelper.getSafeCurrentDate());
    }

    /**
     * 弹窗是否可以开始显示：计数小于3，且上次记录的值与当前值不同。
     */
    public static boolean isPopupAllowed() {
        // Allowed only while the count is below 3 (0, 1 or 2). The stored marker must also differ
        // from the current getSafeCurrentDate value, so it matches right after recordPopupShown.
        boolean couldShownCount = LanguageSettings.instance.getCouponWidgetClosedCount() < 3;
        if (!couldShownCount) {
            return false;
        }
        String lastClosedToday = LanguageSettings.instance.getCouponClosedDate();
        boolean couldShownToday = !ObjectUtils.equal(lastClosedToday, DeviceIdHelper.getSafeCurrentDate());
        return couldShownCount && couldShownToday;
    }
}
