/*
 * Wraps MMKV key-value stores addressed by name and shares one process-wide instance through
 * InstanceHolder. Named stores are opened in multi-process mode on first use and cached in a map,
 * while an empty name maps to the default store. The put methods return this for chaining.
 */
package app.io.zip;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;

public class KvStore {
    /**
     * Opened in the constructor and also registered in instances under its own ID, so getStore
     * with that ID returns this same object.
     */
    public MMKV defaultStore;
    public ConcurrentHashMap<String, MMKV> instances = new ConcurrentHashMap<>();

    public KvStore() {
        // MMKV must already be initialized when the singleton is first created, since mmkvWithID
        // is called here.
        defaultStore = MMKV.mmkvWithID("qk_app", MMKV.MULTI_PROCESS_MODE);
        instances.put("qk_app", defaultStore);
    }

    public static KvStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Copies the preferences into the store chosen by getStore, so an empty name imports into the
     * default store.
     */
    public void importPreferences(String name, @NonNull SharedPreferences preferences) {
        getStore(name).importFromSharedPreferences(preferences);
    }

    /**
     * The instance is built when this class is first loaded, which happens on first access,
     * normally through getInstance.
     */
    public static class InstanceHolder {
        public static final KvStore instance = new KvStore();

        public static KvStore getInstance() {
            return instance;
        }
    }

    public KvStore putBoolean(String name, String key, boolean value) {
        getStore(name).putBoolean(key, value);
        return this;
    }

    public boolean getBoolean(String name, String key, boolean def) {
        return getStore(name).getBoolean(key, def);
    }

    /**
     * Null or empty names resolve to the default store. Any other name is looked up in instances
     * and opened with mmkvWithID on a miss, so later calls with the same name reuse the cached
     * object.
     */
    public final MMKV getStore(String name) {

        if (TextUtils.isEmpty(name)) {
            return defaultStore;
        }

        if (instances.containsKey(name)) {
            return instances.get(name);
        }

        MMKV store = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
        instances.put(name, store);
        return store;
    }

    public boolean getDefaultBoolean(String key) {

        return defaultStore.getBoolean(key, false);
    }

    public String getString(String name, String key, String def) {
        return getStore(name).getString(key, def);
    }

    public int getInt(String name, String key, int def) {
        return getStore(name).getInt(key, def);
    }

    public float getFloat(String name, String key, float def) {
        return getStore(name).getFloat(key, def);
    }

    public long getLong(String name, String key, long def) {
        return getStore(name).getLong(key, def);
    }

    public KvStore putString(String name, String key, String value) {
        getStore(name).putString(key, value);
        return this;
    }

    public KvStore remove(String name, String key) {
        getStore(name).remove(key);
        return this;
    }

    public KvStore putInt(String name, String key, int value) {
        getStore(name).putInt(key, value);
        return this;
    }

    /**
     * Clears only the default store; named stores opened through getStore keep their data.
     */
    public KvStore clear() {
        defaultStore.clear();
        return this;
    }

    public KvStore putFloat(String name, String key, float value) {
        getStore(name).putFloat(key, value);
        return this;
    }

    public long getDefaultLong(String key, long value) {

        return defaultStore.getLong(key, value);
    }

    public KvStore putDefaultLong(String key, long value) {

        defaultStore.putLong(key, value);
        return this;
    }

    public KvStore putLong(String name, String key, long value) {
        getStore(name).putLong(key, value);
        return this;
    }
}
