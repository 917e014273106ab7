/*
 * Resolves and caches app-wide values in static fields (distribution channel, version name and
 * code) and launches the system installer for a downloaded package file. getChannel consults
 * DeviceInfo.isHuawei and ChannelUtils before falling back to ChannelReader. Every cached value
 * lives in a public static field shared across the process, so assigning one of those fields
 * directly changes what later calls return.
 */
package app.io.zip;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.channel.ChannelReader;
import app.io.provider.FileUriProvider;

import com.norvarel.framework.core.common.App;

import java.io.File;

public class AppUtils {

    /**
     * -1 means not yet read; getVersionCode queries the package manager again while this is zero
     * or below.
     */
    public static int versionCode = -1;
    public static String versionName;
    public static String channel;

    /**
     * Returns the cached channel once it is non-empty; otherwise it tries the
     * manufacturer-specific channel, then ChannelReader, and caches whatever it settles on.
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // Taken only on devices matching DeviceInfo.isHuawei and only for the two package names
        // accepted by isCydarexPackage; an empty result falls through to ChannelReader.
        if (DeviceInfo.isHuawei() && isCydarexPackage(context)) {
            String hwChannel = ChannelUtils.getHuaweiChannel();
            if (!TextUtils.isEmpty(hwChannel)) {
                channel = hwChannel;
                return channel;
            }
        }

        String defaultChannel = "d004";
        String newChannel;
        // Any exception from the reader is treated like an empty result, so the default below
        // applies.
        try {
            newChannel = ChannelReader.getChannel(context, defaultChannel);
        } catch (Exception e) {
            e.printStackTrace();
            newChannel = "";
        }

        if (TextUtils.isEmpty(newChannel)) {
            newChannel = defaultChannel;
        }

        // Strip the leading "d" prefix of the channel value
        if (newChannel.startsWith("d")) {
            newChannel = newChannel.substring(1);
        }

        // Example: with nothing read, the default "d004" is used and cached as "004"; a value
        // without a leading "d" is cached unchanged.
        return channel = newChannel;
    }

    public static boolean isCydarexPackage(Context context) {

        if (context == null) {
            return false;
        }

        String packageName = context.getPackageName();
        return TextUtils.equals(packageName, "com.norvarel.cydarex") || TextUtils.equals(packageName, "com.norvarel.cydarex.debug");

    }

    /**
     * Returns null when the package manager cannot find this app's own package, so callers must
     * check for null.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Caches only a non-empty name; on failure the literal "1.0.1" is returned without being
     * cached, so the next call queries the package manager again.
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            PackageInfo pInfo = App.getApplication().getPackageManager().getPackageInfo(App.getApplication().getPackageName(), 0);
            return versionName = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.1";

    }

    public static int getVersionCode() {
        if (versionCode > 0) {
            return versionCode;
        }
        try {
            PackageInfo pInfo = App.getApplication().getPackageManager().getPackageInfo(App.getApplication().getPackageName(), 0);
            return versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed lookup returns 0 and leaves the cache at -1, so the next call retries.
        return 0;
    }

    /**
     * Returns silently when the file does not exist. The content URI comes from FileUriProvider
     * under the authority "<package>.provider". The read grant lets the installer open that URI,
     * and FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
     */
    public static void installApk(Context mContext, String filePath) {
        File openFile = new File(filePath);
        if (!openFile.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileUriProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", openFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


}
