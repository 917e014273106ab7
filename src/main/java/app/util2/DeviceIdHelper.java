package app.util2;

import app.util.TimeUtils;

public class DeviceIdHelper {

    public static String getSafeDeviceId() {
        String deviceId = "";

        try {
            // Returns an empty string when this lookup throws.
            deviceId = TimeUtils.getCurrentDate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceId;
    }
}
