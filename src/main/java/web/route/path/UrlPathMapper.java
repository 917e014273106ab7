/*
 * Rewrites the path part of a URL through a static table of path-to-path entries held by one
 * shared instance. A URL that is empty, has no path, or has a path missing from the table comes
 * back unchanged.
 */
package web.route.path;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public class UrlPathMapper {
    /**
     * Static, so it is shared by all instances; it stays null until the first mapUrl call fills
     * it.
     */
    public static volatile HashMap<String, String> pathMapping;

    public static class InstanceHolder {
        public static UrlPathMapper instance = new UrlPathMapper();

        public static UrlPathMapper getInstance() {
            return instance;
        }
    }

    public static UrlPathMapper getInstance() {
        return InstanceHolder.getInstance();
    }

    public String mapUrl(String url) {
        if (pathMapping == null) {
            pathMapping = new HashMap<>();
            pathMapping.put("/app/main", "/app/main");
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    url = url.replace(path, pathMapping.get(path));
                }

            } catch (Throwable t) {
            }
        }
        return url;
    }
}
