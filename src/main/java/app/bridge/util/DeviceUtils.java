/*
 * Static helpers that read device state from Android system services: root detection through the
 * PATH, SIM subscriber id, installed packages, phone number, battery charge and level, operator
 * group, clipboard, vibration, and permission checks and requests. Each method takes a
 * caller-supplied Context, and several return a neutral value (empty string, 0, false) instead of
 * throwing when a permission or service result is missing. The subscriber id is kept in a static
 * field, so later calls skip the telephony lookup once a non-empty value is held. canHandleUri
 * builds on resolveViewIntent, which delegates to queryIntentActivities.
 */
package app.bridge.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {
    /**
     * Cache for getImsi; an empty value means not yet read, so a lookup that yields null or empty
     * is tried again on the next call.
     */
    public static String subscriberId = "";


    /**
     * Looks for an executable file named su in each PATH directory; e.g. PATH "/sbin:/system/bin"
     * probes "/sbin/su" and then "/system/bin/su", returning true on the first hit.
     */
    public static boolean isRooted() {
        String pathString = System.getenv("PATH");
        if (TextUtils.isEmpty(pathString)) {
            return false;
        }

        String[] paths = pathString.split(":");
        // A PATH made only of colons, such as ":", splits to an empty array because split drops
        // trailing empty strings.
        if (paths.length <= 0) {
            return false;
        }

        for (String path : paths) {
            File su = new File(path + "/su");
            if (su.isFile() && su.canExecute()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an ACTION_VIEW intent for the URL and returns the activities that can open it.
     */
    public static List<ResolveInfo> resolveViewIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return queryIntentActivities(context, intent);
    }

    /**
     * With a null context the cached value is returned as is; a fresh lookup happens only while
     * the cache is empty and READ_PHONE_STATE is granted.
     */
    public static String getImsi(Context context) {
        if (context == null) {
            return subscriberId;
        }

        if (TextUtils.isEmpty(subscriberId)
                && PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = tManager.getSubscriberId();
        }
        return subscriberId;
    }

    /**
     * Collects the package name of every application the PackageManager reports; on any failure
     * the error is printed and the names gathered so far are returned.
     */
    public static ArrayList<String> getInstalledPackageNames(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        ArrayList<String> pkgNames = new ArrayList<>();
        try {
            final PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                pkgNames.add(packageInfo.packageName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pkgNames;
    }

    /**
     * Returns an empty string when READ_PHONE_NUMBERS is not granted, otherwise the line-1 number
     * reported by telephony.
     */
    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return tm.getLine1Number();
    }

    /**
     * Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
     * subscribing. Returns 1 when not charging, 2 on AC, 3 on USB, and 0 when charging from
     * another source or when no broadcast is available.
     */
    public static int getChargeType(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            return 0;
        }
        // A missing status extra defaults to 0, which isCharging treats as not charging, so the
        // result is 1.
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        if (isCharging(status)) {
            int chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            switch (chargePlug) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    return 2;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    return 3;
                default:
                    return 0;
            }
        } else {
            return 1;
        }
    }


    public static boolean isCharging(int batteryStatus) {
        return batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING;
    }

    /**
     * Groups the SIM operator code: 1, 2 or 3 for the three listed sets of codes, 4 for any other
     * non-empty code, and 5 when the code is empty or reading it throws.
     */
    public static int getOperatorType(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = manager.getSimOperator();
            if (TextUtils.isEmpty(operator)) {
                return 5;
            }

            if (operator.equals("46000") || operator.equals("46002")
                    || operator.equals("46004") || operator.equals("46007")) {
                return 1;
            }

            if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
                return 2;
            }

            if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
                return 3;
            }

            return 4;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 5;
    }

    /**
     * Divides level by scale from the sticky battery broadcast, e.g. level 45 with scale 100 gives
     * 0.45; returns 0 when no broadcast is available.
     */
    public static float getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            return 0.0f;
        }
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return ((float) level) / ((float) scale);
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(milliseconds);
    }

    /**
     * Returns the text of the first item of the primary clip, or "" when there is no clip or that
     * item holds no text.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!cm.hasPrimaryClip()) {
            return "";
        }
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    /**
     * Asks the PackageManager whether this app's package holds the permission; false for a null
     * context or a denied permission, true otherwise. LocationHelper relies on this to decide
     * between prompting and reading the location.
     */
    public static boolean checkPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }

        if (PackageManager.PERMISSION_DENIED
                == context.getPackageManager().checkPermission(permission, context.getPackageName())) {
            String message = "required permission not granted . permission = " + permission;
            return false;
        }

        return true;
    }

    /**
     * True when at least one activity resolves the ACTION_VIEW intent for the URL.
     */
    public static boolean canHandleUri(Context context, String url) {
        return resolveViewIntent(context, url).size() > 0;
    }

    /**
     * Replaces the primary clip with an unlabeled plain-text clip, then shows a short toast
     * confirming the copy.
     */
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText((CharSequence) null, content));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses MATCH_DEFAULT_ONLY; null arguments are turned into an exception that the catch prints,
     * so the method then returns null rather than a list.
     */
    public static List<ResolveInfo> queryIntentActivities(Context context, Intent intent) {
        try {
            if (context == null || intent == null) {
                throw new NullPointerException("Arguments cannot be null!");
            }

            return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests only on API 23 (M) and above, where runtime permissions exist; below that, or for a
     * null activity, nothing happens. The answer arrives in the activity's
     * onRequestPermissionsResult with the same request code.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

}
