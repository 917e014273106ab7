/*
 * Reads device properties (model, brand, Android ID, OS release, screen size, phone device ID, a
 * manufacturer check) and a persistent install identifier. The model, brand and device ID come
 * back as empty strings rather than null. The device ID is cached in a static field, and the
 * identifier is kept through SpStore under a fixed key.
 */
package app.io.zip;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.core.content.ContextCompat;

import java.util.UUID;

public class DeviceInfo {
    /**
     * Cached by getImei; once non-empty, it is returned without asking the telephony service
     * again.
     */
    public static String deviceId;

    // 设备型号
    public static String getModel() {
        String model = Build.MODEL;
        return TextUtils.isEmpty(model) ? "" : model;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return TextUtils.isEmpty(brand) ? "" : brand;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // Appending to "" turns a null setting into the text "null"; an exception leaves the
            // result empty.
            androidId += Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * If the window has no default display, the metrics keep their zero defaults and "0" is
     * returned; getScreenHeight behaves the same way.
     */
    public static String getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (display != null) {
            display.getMetrics(dm);
        }
        return dm.widthPixels + "";
    }

    public static String getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (display != null) {
            display.getMetrics(dm);
        }
        return dm.heightPixels + "";
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        if (TextUtils.isEmpty(deviceId) && context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    deviceId = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }


    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) ||
                "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * A fresh 32-character hex UUID is generated on every call but persisted only when nothing is
     * saved yet, so the first stored value is returned from then on.
     */
    public static String getUuid(Context context) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        String uuidKey = "key_uuid";
        String savedUuid = (String) SpStore.getObjectValue(context, uuidKey, "");
        if (TextUtils.isEmpty(savedUuid)) {
            SpStore.putObjectValue(context, uuidKey, uuid);
        } else {
            uuid = savedUuid;
        }

        return uuid;
    }

    public static String getProtocolVersion() {
        return "2";
    }
}
