/*
 * Builds the User-Agent string from fields each ending in ';'. The fields are the configured
 * prefix, client library versions, OS and device model and brand, device id, and app version. The
 * channel is added only in non-debuggable builds.
 */
package app.http.useragent;

import android.os.Build;
import android.text.TextUtils;

import app.network.http.HttpConfig;
import app.io.zip.AppUtils;
import app.io.zip.DeviceInfo;

import com.norvarel.framework.core.common.App;

import okhttp3.internal.Version;

public class UserAgentProvider {

    public static String buildUserAgent() {
        StringBuilder sb = new StringBuilder();

        String ua = HttpConfig.getInstance().userAgent;
        // An empty configured user agent adds no leading field.
        if (!TextUtils.isEmpty(ua)) {
            sb.append(ua);
            sb.append(";");
        }

        // Version.userAgent is OkHttp's own identifier, placed after the fixed retrofit literal.
        String version = Version.userAgent(); // okhttp/version
        sb.append("retrofit/2.4.0" + " " + version);
        sb.append(";");

        sb.append("os/" + Build.VERSION.RELEASE + " " + DeviceInfo.getModel() + " " + DeviceInfo.getBrand());
        sb.append(";");

        sb.append("device/" + DeviceInfo.getImei(App.getApplication()));
        sb.append(";");

        sb.append("version/" + AppUtils.getVersionName());
        sb.append(";");

        // Debuggable builds end with the trailing ';' after the version, with no channel.
        if (!App.debuggable) {
            sb.append("channel/" + AppUtils.getChannel(App.getApplication()));
        }

        // 去掉中文字符
        return sb.toString().replaceAll("[\\u4e00-\\u9fa5]+", "");
    }
}
