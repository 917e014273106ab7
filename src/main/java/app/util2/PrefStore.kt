/*
 * Forwards typed get, put and remove calls to SpStore, always passing the application context so
 * callers need no Context. Overloads without a default call SpStore's ...Default methods, which
 * decide the fallback value. The put methods return SpStore's Boolean result. putJson serializes
 * any object with a Gson from GsonHelper and stores the result as a string.
 */
package app.util2

import app.io.zip.GsonHelper
import app.io.zip.SpStore
import com.norvarel.framework.core.common.App

/**
 * SharedPreferences 工具：基于 SpStore 的封装。
 */
object PrefStore {

    fun getString(key: String, defaultValue: String): String =
        SpStore.getStringValue(App.getApplication(), key, defaultValue)

    fun putString(key: String, value: String?): Boolean =
        SpStore.putString(App.getApplication(), key, value)

    fun putInt(key: String, value: Int): Boolean =
        SpStore.putIntValue(App.getApplication(), key, value)

    fun getInt(key: String, default: Int): Int =
        SpStore.getIntValue(App.getApplication(), key, default)

    fun getOptString(key: String): String? =
        SpStore.getStringDefault(App.getApplication(), key)

    fun getBoolean(key: String, default: Boolean): Boolean =
        SpStore.getBooleanValue(App.getApplication(), key, default)

    fun getInt(key: String): Int =
        SpStore.getIntDefault(App.getApplication(), key)

    fun getLong(key: String): Long =
        SpStore.getLongDefault(App.getApplication(), key)

    fun putLong(key: String, value: Long): Boolean =
        SpStore.putLongValue(App.getApplication(), key, value)

    fun putBoolean(key: String, value: Boolean): Boolean =
        SpStore.putBooleanValue(App.getApplication(), key, value)

    fun getBoolean(key: String): Boolean =
        SpStore.getBooleanDefault(App.getApplication(), key)

    fun remove(key: String): Boolean =
        SpStore.removeKey(App.getApplication(), key)

    fun putJson(key: String, obj: Any?) {
        // Any exception from serializing or storing is swallowed and the caller gets no signal; if
        // toJson throws, nothing is written. Gson turns a null obj into the text "null".
        try {
            putString(key, GsonHelper.createGson().toJson(obj))
        } catch (_: Exception) {}
    }
}
