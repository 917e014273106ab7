/*
 * Static shortcuts for reading and writing settings in the key-value store named "config". Each
 * call fetches that store from StoreProvider again instead of caching it, so no init step is
 * needed.
 */
package app.util;

import android.content.Context;

import app.storage2.KeyValueStore;
import app.storage2.StoreProvider;

/**
 * 配置信息采用key-value的方式存储
 */
public class ConfigPrefs {

    public static KeyValueStore getPrefs(Context context) {
        return StoreProvider.getStore(context, "config");
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).putString(key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).putBoolean(key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    /**
     * Missing keys come back as an empty string instead of null.
     */
    public static String getStringOrEmpty(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }


}
