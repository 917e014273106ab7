/*
 * Finds the device's most accurate last-known location and hands it, or an error, to one static
 * callback as a PositionInfo. requestLocation first checks location permissions; when both are
 * missing it prompts with request code 1001 and returns, and the host activity forwards the answer
 * to onRequestPermissionsResult, which retries requestLocation or reports error -2. Both entry
 * points call the callback directly, so setCallback has to run first.
 */
package app.bridge.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.callback.ActionCallback;

import com.norvarel.bridge.base.model.ApiResponse;

public class LocationHelper {
    /**
     * Shared by every request; a later setCallback also replaces it for a request still waiting on
     * the permission prompt.
     */
    public static ActionCallback<ApiResponse.PositionInfo> callback;

    public static void requestLocation(Activity activity) {
        ApiResponse.PositionInfo result = new ApiResponse.PositionInfo();
        // Either fine or coarse permission is enough to proceed; only when both are missing is the
        // prompt shown, and the callback then waits for the permission result.
        if (!DeviceUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                && !DeviceUtils.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            DeviceUtils.requestPermissions(activity, 1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        } else {
            Location location = getLastKnownLocation(activity);

            // Error -1 means no provider had a cached fix.
            if (location == null) {
                ApiResponse.ErrorInfo errorInfo = new ApiResponse.ErrorInfo();
                result.errorInfo = errorInfo;
                errorInfo.errorCode = -1;
                errorInfo.errorMsg = "获取位置信息失败";
                callback.action(result);
                return;
            }

            ApiResponse.CoordInfo coordInfo = new ApiResponse.CoordInfo();
            result.coordInfo = coordInfo;
            coordInfo.lat = String.valueOf(location.getLatitude());
            coordInfo.lon = String.valueOf(location.getLongitude());
            coordInfo.speed = String.valueOf(location.getSpeed());
            coordInfo.accuracy = String.valueOf(location.getAccuracy());
            // Vertical accuracy exists only from API 26 (O) and only when the fix carries it;
            // otherwise altitudeAccuracy stays unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) {
                coordInfo.altitudeAccuracy = String.valueOf(location.getVerticalAccuracyMeters());
            }
            result.timestamp = System.currentTimeMillis();
            callback.action(result);
        }
    }

    public static void setCallback(ActionCallback callback) {
        LocationHelper.callback = callback;
    }

    /**
     * Keeps the fix with the smallest accuracy radius across all providers, e.g. one at 8 m beats
     * one at 30 m; returns null when no provider has a fix.
     */
    public static Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }

            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }

        return bestLocation;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ApiResponse.PositionInfo result = new ApiResponse.PositionInfo();
        switch (requestCode) {
            // Matches the code used by requestLocation; any other request code returns without
            // calling the callback.
            case 1001:
                // Either fine or coarse location being granted is enough.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                    requestLocation(activity);
                } else {
                    Toast.makeText(activity, "没有定位权限", Toast.LENGTH_SHORT).show();

                    ApiResponse.ErrorInfo errorInfo = new ApiResponse.ErrorInfo();
                    result.errorInfo = errorInfo;
                    errorInfo.errorCode = -2;
                    errorInfo.errorMsg = "没有定位权限";
                    callback.action(result);
                }
                return;
            default:
                return;
        }
    }

}
