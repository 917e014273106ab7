/*
 * Builds the map of request fields shared across calls: channel, stored device id, app version
 * code and name, two values read through PushManager, the given token and the device IMEI. Every
 * key except "imei" comes from the Fields constants.
 */
package app.util2;

import android.content.Context;

import app.io.zip.AppUtils;

import com.selbevia.midunovel.common.config.CommonComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Common param utility
 */
public class CommonParams {

    public static Map<String, String> buildCommonParams(String token) {
        Map<String, String> commonFields = new HashMap<>();

        Context context = CommonComponent.get().getContext();
        commonFields.put(Fields.DTU, AppUtils.getChannel(context));
        commonFields.put(Fields.DEVICE, DeviceInfo.getUniqueId(context));
        // The version code is joined with "" so it is stored as a string.
        commonFields.put(Fields.VERSION, "" + CommonComponent.getConfig().getVersionCode());
        commonFields.put(Fields.VERSION_NAME, CommonComponent.getConfig().getVersionName());
        commonFields.put(Fields.LOAD_INFO, PushManager.getLoadInfo());
        commonFields.put(Fields.TUID, PushManager.getTuid());
        // The token is stored as given, null included, since HashMap accepts null values.
        commonFields.put(Fields.TOKEN, token);
        commonFields.put("imei", DeviceInfo.getImei(context));

        return commonFields;
    }

    private static class Fields {
        private static final String DTU = "dtu";
        private static final String DEVICE = "device";
        private static final String VERSION = "version";
        private static final String VERSION_NAME = "version_name";
        private static final String LOAD_INFO = "tk";
        private static final String TUID = "tuid";
        private static final String TOKEN = "token";
    }
}
