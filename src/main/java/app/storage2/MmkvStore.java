/*
 * Implements the key-value contract on an MMKV instance opened by name, passing primitives and
 * strings straight to MMKV. Objects are stored as JSON strings: putAs and getObject go through
 * PreferenceUtils, which calls back into this store's serialize, getAs and getString.
 */
package app.storage2;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.util.JsonUtils;

/**
 * @Description MMKV 存储
 */
public class MmkvStore implements KeyValueStore {

    /**
     * 对象
     */
    public MMKV mmkv;

    /**
     * 构造函数
     */
    public MmkvStore(Context context, final String name) {
        // MMKV has to be initialized before mmkvWithID, so this runs on every construction.
        MMKV.initialize(context);
        // 单进程模式
        mmkv = MMKV.mmkvWithID(name, 1, context.getPackageName());
    }

    @Override
    public <T> T getAs(String value, Class<T> vClass) {
        return JsonUtils.fromJson(value, vClass);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return mmkv.getInt(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mmkv.getString(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mmkv.putBoolean(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mmkv.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        mmkv.putLong(key, value);
    }

    @Override
    public void putString(String key, String value) {
        mmkv.putString(key, value);
    }

    @Override
    public String serialize(Object value) {
        return JsonUtils.toJson(value);
    }

    @Override
    public void putAs(String key, Object value) {
        // A null value writes a null string, and an empty serialization writes nothing.
        PreferenceUtils.putValue(this, key, value);
    }

    @Override
    public <T> T getObject(String key, Class<T> vClass) {
        // Returns null when the stored string is missing or empty, and otherwise parses the JSON
        // into vClass.
        return (T) PreferenceUtils.getValue(this, key, vClass);
    }
}
