/*
 * Reads and writes objects on any KeyValueStore as strings, produced by the store's own serialize
 * and parsed by its getAs.
 */
package app.storage2;

import android.text.TextUtils;

/**
 * 对象读写的公共实现
 */
public final class PreferenceUtils {

    public static Object getValue(KeyValueStore delegate, String key, Class vClass) {
        String value = delegate.getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        return delegate.getAs(value, vClass);
    }

    public static void putValue(KeyValueStore delegate, String key, Object value) {
        if (value == null) {
            delegate.putString(key, null);
        } else {
            String tmp = delegate.serialize(value);
            // An empty serialization leaves any earlier value in place.
            if (!TextUtils.isEmpty(tmp)) {
                delegate.putString(key, tmp);
            }
        }
    }
}
