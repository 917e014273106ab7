/*
 * Process-wide wrapper around one KeyValueStore. The shared INSTANCE holds the store, and the
 * static *Static methods forward to it. The instance put methods return the helper so writes can
 * be chained. The storage field stays null until init is called, so init must run before any get
 * or put. After the first init, later calls keep the first store whatever file name they pass.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import app.storage2.KeyValueStore;
import app.storage2.StoreProvider;

@SuppressLint("ApplySharedPref")
public class PreferenceHelper {

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    public static final PreferenceHelper INSTANCE = new PreferenceHelper();

    /**
     * Public and mutable: init sets it, and any direct assignment replaces the store for every
     * caller of INSTANCE.
     */
    public KeyValueStore storage;

    public PreferenceHelper() {

    }

    public static String getStringStatic(String key, String defaultValue) {
        return getInstance().getString(key, defaultValue);
    }

    public static PreferenceHelper putStringStatic(String key, String value) {
        PreferenceHelper instance = getInstance();
        instance.putString(key, value);
        return instance;
    }

    public PreferenceHelper putString(String key, String value) {
        storage.putString(key, value);
        return this;
    }

    public static boolean getBooleanStatic(String key, boolean defaultValue) {
        return getInstance().getBoolean(key, defaultValue);
    }


    public void init(Context context, String fileName, int mode) {
        // This guard makes init run once only; the first file name wins.
        if (storage == null) {
            storage = StoreProvider.getStore(context, fileName);
        }
    }

    public PreferenceHelper putInt(String key, int value) {
        storage.putInt(key, value);
        return this;
    }

    public PreferenceHelper putBoolean(String key, boolean value) {
        storage.putBoolean(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return storage.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return storage.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return storage.getInt(key, defaultValue);
    }

    public PreferenceHelper putLong(String key, long value) {
        storage.putLong(key, value);
        return this;
    }

    public void putObject(String key, Object data) {
        storage.putAs(key, data);
    }


    public <T> T getObject(String key, Class<T> claze) {
        return storage.getObject(key, claze);
    }


    /**
     * A null Boolean throws NullPointerException when it is unboxed for putBoolean.
     */
    public static void putBooleanStatic(String key, Boolean value) {
        getInstance().putBoolean(key, value);
    }


}
