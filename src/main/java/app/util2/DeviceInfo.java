/*
 * Static helpers that read device identity and build information, plus a clipboard copy.
 */
package app.util2;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.util.PreferenceHelper;

public class DeviceInfo {

    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getUniqueId(Context context) {

        // The context is unused. The value is whatever was stored under "UNIQUESTR" in
        // preferences, or "" if nothing was saved.
        return PreferenceHelper.getInstance().getString("UNIQUESTR", "");

    }

    /**
     * Returns "" for a null context, a missing telephony service, a missing READ_PHONE_STATE
     * permission or any failure. On API 26 and above it tries the IMEI, then the MEID, then the
     * device id, and takes the first non-empty one. Below API 26 only the device id is read.
     */
    public static String getImei(Context context) {
        if(context==null){
            return "";
        }

        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null)
                return "";
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        imei = tm.getImei();
                        if (TextUtils.isEmpty(imei)) {
                            imei = tm.getMeid();
                        }
                        if (TextUtils.isEmpty(imei)) {
                            imei = tm.getDeviceId();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        imei = tm.getDeviceId();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Turns a null result from the telephony calls into "".
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        } else {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static void copyToClipboard(Context context, String extraInfo) {
        // Null or empty text leaves the clipboard untouched; the clip is labelled "text".
        if (!TextUtils.isEmpty(extraInfo)) {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", extraInfo);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


}
