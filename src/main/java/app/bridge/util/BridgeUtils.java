/*
 * Helpers that describe the device and app to web content and launch pages. buildSystemInfo and
 * buildAppInfo fill ApiResponse models from device, package, network, step-sensor and location
 * sources. openQRuntimeUrl hands qruntime links to the system, and openWebView starts the
 * provider's web view activity with extras keyed by WebViewExtras. Location is cached in static
 * fields and fetched again only after a gap of more than five minutes between calls.
 */
package app.bridge.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.norvarel.bridge.R;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;

import app.bridge.BridgeHub;
import app.bridge.WebViewExtras;
import app.bridge.sensor.StepCounter;
import app.io.zip.AppUtils;
import app.io.zip.DeviceInfo;
import com.selbevia.midunovel.common.utils.NetUtils;
import app.location.Coordinate;
import app.location.LocationHelper;

import java.util.List;

public class BridgeUtils {

    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty() || context == null) {
            return false;
        }
        PackageInfo packageInfo;
        // Scans the full installed-package list and returns true on the first exact package-name
        // match.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null && !pinfo.isEmpty()) {
            for (int i = 0; i < pinfo.size(); i++) {
                packageInfo = pinfo.get(i);
                if (pkgName.equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ApiResponse.SystemInfo buildSystemInfo(Context context) {
        ApiResponse.SystemInfo systemInfo = new ApiResponse.SystemInfo();
        systemInfo.os = DeviceInfo.getProtocolVersion();
        systemInfo.osVersion = DeviceInfo.getOsVersion();
        systemInfo.model = DeviceInfo.getModel();
        systemInfo.brand = DeviceInfo.getBrand();
        systemInfo.density = context.getResources().getDisplayMetrics().density;
        systemInfo.height = context.getResources().getDisplayMetrics().heightPixels;
        systemInfo.width = DisplayUtils.getWindowWidth(context);
        systemInfo.deviceCode = DeviceInfo.getImei(context);
        systemInfo.dtu = AppUtils.getChannel(context);
        systemInfo.phoneNumber = DeviceUtils.getPhoneNumber(context);
        systemInfo.androidID = DeviceInfo.getAndroidId(context);
        systemInfo.imsi = DeviceUtils.getImsi(context);
        return systemInfo;
    }

    public static ApiResponse.AppInfo buildAppInfo(Context context) {
        ApiResponse.AppInfo appInfo = new ApiResponse.AppInfo();
        appInfo.packageId = AppUtils.getPackageInfo(context).packageName;
        appInfo.network = NetUtils.getNetworkType(context);
        appInfo.id = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // Throws a RuntimeException if the provider has no native id, so no partial info is
        // returned.
        appInfo.nativeId = BridgeHub.getNativeId();
        appInfo.versionCode = String.valueOf(AppUtils.getVersionCode());
        appInfo.versionName = AppUtils.getVersionName();
        // The StepCounter singleton keeps the first context it is given, so the application
        // context is passed.
        appInfo.countSensor = StepCounter.getInstance(context.getApplicationContext()).getSensorSupportFlag();
        // lat and lon stay unset when no location is available.
        Coordinate coordinate = BridgeUtils.getLocation();
        if (coordinate != null) {
            appInfo.lat = String.valueOf(coordinate.latitude);
            appInfo.lon = String.valueOf(coordinate.longitude);
        }
        return appInfo;
    }

    public static boolean openQRuntimeUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Only a prefix check: any url starting with the scheme text goes to the system.
        if (!url.startsWith(WebViewExtras.qruntimeScheme)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the launch work from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static void openWebView(Context context, ApiRequest.WebViewOptions options) {
        String url = options.url;
        int mode = options.mode;
        Class<?> clazz = BridgeHub.getWebViewActivityClass(options.engine);
        // No activity class for the requested engine means nothing is launched.
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        intent.putExtra(WebViewExtras.url, url);
        intent.putExtra(WebViewExtras.mode, mode);
        intent.putExtra(WebViewExtras.supportCustomStatusBar, true);
        intent.putExtra(WebViewExtras.supportTranslucentStatusBar, options.translucentStatusBarEnable);
        intent.putExtra(WebViewExtras.customStatusBarTintResource, R.color.q_bridge_bg_system_bar);
        intent.putExtra(WebViewExtras.customStatusBarTintResourceM, R.color.q_bridge_white_ff);

        // In mode 2, the first launch of a given url adds MULTIPLE_TASK so it opens in its own
        // task; StringCache remembers the url, so reopening it adds no new task.
        if (mode == 2) {
            // 以新文档方式打开；未打开过的 url 另开任务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            }
            if (!StringCache.contains(url)) {
                StringCache.add(url);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
        }
        context.startActivity(intent);
    }

    public static Coordinate cachedLocation;
    public static long lastLocationTime;

    /**
     * Example: calls at 0 and 4 minutes reuse the cached fix; a call at 10 minutes, 6 after the
     * last, locates again. A null result is not cached, so the next call tries again.
     */
    public static Coordinate getLocation() {
        if (cachedLocation == null) {
            cachedLocation = LocationHelper.locateOnce();
        } else {
            long duration = System.currentTimeMillis() - lastLocationTime;
            if (duration > 5 * 60 * 1000) {
                cachedLocation = LocationHelper.locateOnce();
            }
        }
        // The timestamp moves on every call, not only on a new fix, so calls a few minutes apart
        // keep the old fix.
        lastLocationTime = System.currentTimeMillis();
        return cachedLocation;
    }

}
