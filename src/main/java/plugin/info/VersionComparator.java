/*
 * Compares the versions of two plugins that share a name, ignoring case, using only the first
 * three dot-separated numbers. Newer versions sort first, since compareVersions returns 1 when the
 * first argument is the older one. Pairs with different names, or of mixed or other types, compare
 * as 0, so the comparator gives no order between different plugins.
 */
package plugin.info;

import android.text.TextUtils;

import com.norvarel.cydarex.plugin.RemotePlugin;

import java.util.Comparator;

public class VersionComparator implements Comparator<Object> {

    @Override
    public int compare(Object first, Object second) {
        if (first instanceof PluginInfo && second instanceof PluginInfo) {
            if (((PluginInfo) first).name.equalsIgnoreCase(((PluginInfo) second).name)) {
                return compareVersions(((PluginInfo) first).version, ((PluginInfo) second).version);
            }
        } else if (first instanceof RemotePlugin && second instanceof RemotePlugin) {
            if (((RemotePlugin) first).name.equalsIgnoreCase(((RemotePlugin) second).name)) {
                return compareVersions(((RemotePlugin) first).version, ((RemotePlugin) second).version);
            }
        }
        // Reached for different names, unlike types or non-plugin objects, which all count as
        // equal.
        return 0;
    }


    public static int compareVersions(String version1, String version2) {
        long[] v1List = parseVersion(version1);
        long[] v2List = parseVersion(version2);

        if (v1List[0] == v2List[0]) {//主版本号比较 4.0.1  4.1.1 主版本号
            if (v1List[1] == v2List[1]) {//次版本号比较
                if (v1List[2] == v2List[2]) {
                    return 0;
                }
                // Example: 4.0.1 against 4.1.1 has equal majors and minors 0 < 1, so the result is
                // 1 and 4.1.1 sorts ahead.
                return v1List[2] < v2List[2] ? 1 : -1;
            }
            return v1List[1] < v2List[1] ? 1 : -1;
        }
        return v1List[0] < v2List[0] ? 1 : -1;
    }


    public static long[] parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return new long[]{0L, 0L, 0L};
        }
        String[] parts = version.split("\\.");
        // A string of only dots, such as "..", splits into no parts and reads as 0.0.0.
        if (parts == null || parts.length <= 0) {
            return new long[]{0L, 0L, 0L};
        }
        long[] numbers = {0L, 0L, 0L};
        numbers[0] = parseLongOrDefault(parts[0], 0L);
        if (parts.length > 1) {
            numbers[1] = parseLongOrDefault(parts[1], 0L);
        }
        if (parts.length > 2) {
            numbers[2] = parseLongOrDefault(parts[2], 0L);
        }
        return numbers;
    }

    public static long parseLongOrDefault(String s, long defaultValue) {
        // A part that is not a plain number, such as "2-beta", becomes 0, so "1.2-beta" compares
        // as 1.0.0.
        try {
            return Long.parseLong(s);
        } catch (Throwable e) {
        }
        return defaultValue;
    }
}
