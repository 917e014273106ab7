/*
 * Returns the current date from TimeUtils, or an empty string if that call throws.
 */
package app.util2;

import app.util.TimeUtils;

public class DeviceIdHelper {

    public static String getSafeCurrentDate() {
        String date = "";

        try {
            date = TimeUtils.getCurrentDate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }
}
