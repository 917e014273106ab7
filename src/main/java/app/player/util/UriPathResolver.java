/*
 * Turns a Uri into a path string: for the common scheme with host remote or local it returns the
 * path query parameter, and for other schemes it returns the whole Uri text.
 */
package app.player.util;

import android.net.Uri;
import android.text.TextUtils;

public class UriPathResolver {

    public static String resolvePath(Uri uri) {
        if (uri == null) {
            return "";
        }
        String path = "";
        if (TextUtils.equals(uri.getScheme(), "common")) {
            String host = uri.getHost();
            if (TextUtils.equals("remote", host)) {
                path = uri.getQueryParameter("path");
            } else if (TextUtils.equals("local", host)) {
                path = uri.getQueryParameter("path");
            }
            // A common Uri with another host, or with no path parameter, yields an empty string,
            // as does a null Uri.
            if (TextUtils.isEmpty(path)) {
                return "";
            }
        } else {
            path = uri.toString();
        }
        return path;
    }
}
