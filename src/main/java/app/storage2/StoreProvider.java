/*
 * Caches one store per name for the process, and creates a SharedPreferences-backed store the
 * first time a name is requested.
 */
package app.storage2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称缓存存储实例
 */
public class StoreProvider {

    public static Map<String, KeyValueStore> stores = new HashMap<>();

    /**
     * 获取实例
     */
    synchronized public static KeyValueStore getStore(Context context, String key) {
        // Synchronized, so concurrent first calls for one name share an instance, and the context
        // matters only on first creation.
        KeyValueStore store = stores.get(key);
        if (store != null) {
            return store;
        }
        SharedPrefStore prefStore = new SharedPrefStore(context, key);
        stores.put(key, prefStore);
        return prefStore;
    }
}
