/*
 * Implements the key-value contract on a private SharedPreferences file named by the caller,
 * storing objects as JSON strings. Each write takes a fresh editor and calls apply, which updates
 * memory at once and writes to disk asynchronously.
 */
package app.storage2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.JsonUtils;

/**
 * SharedPreferences 存储
 */
public class SharedPrefStore implements KeyValueStore {

    public SharedPreferences prefs;

    /**
     * 构造函数
     */
    public SharedPrefStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        editor().putInt(key, value).apply();
    }


    @Override
    public void putLong(String key, long value) {
        editor().putLong(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        // By the SharedPreferences contract, a null value removes the key.
        editor().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public <T> T getAs(String value, Class<T> vClass) {
        return JsonUtils.fromJson(value, vClass);
    }

    @Override
    public String serialize(Object value) {
        return JsonUtils.toJson(value);
    }

    @Override
    public void putAs(String key, Object value) {
        if (value == null) {
            // So putAs with null removes the entry, and getObject then returns null.
            putString(key, null);
        } else {
            // Unlike PreferenceUtils.putValue, this still writes an empty JSON string.
            putString(key, JsonUtils.toJson(value));
        }
    }

    @Override
    public <T> T getObject(String key, Class<T> vClass) {
        String value = getString(key, null);
        // Missing and empty strings both read as no object.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return JsonUtils.fromJson(value, vClass);
    }

    /**
     * Each call returns a new editor, so every put is a separate apply.
     */
    public final SharedPreferences.Editor editor() {
        return prefs.edit();
    }
}
