/*
 * Reads named parameters from a URI query string and a Bundle, with the URI taking priority and
 * the Bundle used as the fallback. Every typed getter goes through getOriValue, which never
 * returns null. Each getter then either returns a value already stored with the wanted boxed type
 * or parses its string form with ParseUtils, passing the given default. Object parameters stored
 * as strings are treated as JSON and decoded through JSONUtils. Instances can be built from an
 * Activity, an Intent, a Uri, a URI string or a Bundle, and either source may be null.
 */
package com.norvarel.framework.router.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.core.utils.JSONUtils;

import app.io.zip.ParseUtils;

import java.io.Serializable;
import java.lang.reflect.Type;

public class RouteParams implements Serializable {
    public Uri uri;
    public Bundle bundle;

    public RouteParams(Activity activity) {
        this(activity.getIntent());
    }

    public static RouteParams getInstance(Activity activity) {
        return getInstance(activity.getIntent());
    }

    private Object getOriValue(String paramName) {
        Object value = null;
        // Opaque URIs such as mailto:x have no query part, so only hierarchical ones are
        // consulted.
        if (uri != null && !uri.isOpaque()) {
            value = uri.getQueryParameter(paramName);
        }

        // An empty query value counts as absent, so the bundle can supply the parameter; with the
        // URI ?id= and a bundle holding id=7, the result is 7.
        if ((value == null || value.toString().length() == 0) && bundle != null) {
            value = bundle.get(paramName);
        }

        // Missing values become an empty string, so callers can call toString without a null
        // check.
        if (value == null) {
            value = "";
        }
        return value;
    }

    public boolean getBoolean(String paramName) {
        return getBoolean(paramName, false);
    }

    public double getDouble(String paramName) {
        return getDouble(paramName, -1d);
    }

    public float getFloat(String paramName) {
        return getFloat(paramName, -1f);
    }

    /**
     * Numeric getters without a default pass -1 as the default, which is returned when the
     * parameter is missing or cannot be parsed.
     */
    public int getInt(String paramName) {
        return getInt(paramName, -1);
    }

    public long getLong(String paramName) {
        return getLong(paramName, -1);
    }

    public <T> T getObject(String paramName) {
        return getObject(paramName, (Class<T>) null);
    }

    public String getString(String paramName) {
        return getString(paramName, "");
    }

    public RouteParams(Intent intent) {
        uri = intent.getData();
        bundle = intent.getExtras();
    }

    public static RouteParams getInstance(Intent intent) {
        return new RouteParams(intent);
    }

    /**
     * 获取一个boolean值，该方法如果值的类型是String，将进行转化
     *
     * @param paramName    参数名
     * @param defaultValue 获取到的值为null时返回的默认值
     * @return 如果转化失败（或者引用的是其它类型），返回默认值
     */
    public boolean getBoolean(String paramName, boolean defaultValue) {
        Object value = getOriValue(paramName);
        if (value instanceof Boolean) {
            // A stored Boolean is returned by converting it to its string and back, which yields
            // the same value.
            return Boolean.valueOf(value.toString());
        }
        return ParseUtils.parseBoolean(value.toString(), defaultValue);
    }

    /**
     * 获取一个double值，该方法如果值的类型是String，将进行转化
     *
     * @param paramName    参数名
     * @param defaultValue 获取到的值为null时返回的默认值
     * @return 如果转化失败（或者引用的是其它类型），返回默认值
     */
    public double getDouble(String paramName, double defaultValue) {
        Object value = getOriValue(paramName);
        if (value instanceof Double) {
            return (Double) value;
        }
        return ParseUtils.parseDouble(value.toString(), defaultValue);
    }

    /**
     * 获取一个float值，该方法如果值的类型是String，将进行转化
     *
     * @param paramName    参数名
     * @param defaultValue 获取到的值为null时返回的默认值
     * @return 如果转化失败（或者引用的是其它类型），返回默认值
     */
    public float getFloat(String paramName, float defaultValue) {
        Object value = getOriValue(paramName);
        if (value instanceof Float) {
            return (Float) value;
        }
        return ParseUtils.parseFloat(value.toString(), defaultValue);
    }

    /**
     * 获取一个Int值，该方法如果值的类型是String，将进行转化
     *
     * @param paramName    参数名
     * @param defaultValue 获取到的值为null时返回的默认值
     * @return 如果转化失败（或者引用的是其它类型），返回默认值
     */
    public int getInt(String paramName, int defaultValue) {

        Object value = getOriValue(paramName);

        // Only a real Integer from the bundle skips parsing; a query value such as id=12 arrives
        // as the string "12" and goes to ParseUtils.parseInt with the default, as does a Long
        // stored under the same name, through its string form.
        if (value instanceof Integer) {
            return (Integer) value;
        }

        return ParseUtils.parseInt(value.toString(), defaultValue);
    }

    /**
     * 获取一个long值，该方法如果值的类型是String，将进行转化
     *
     * @param paramName    参数名
     * @param defaultValue 获取到的值为null时返回的默认值
     * @return 如果转化失败（或者引用的是其它类型），返回默认值
     */
    public long getLong(String paramName, long defaultValue) {

        Object value = getOriValue(paramName);

        if (value instanceof Long) {
            return (Long) value;
        }

        return ParseUtils.parseLong(value.toString(), defaultValue);
    }

    /**
     * 获取一个对象，该方法如果值的类型是String，将进行转化
     *
     * @param paramName 参数名
     * @param paramType 目标类型
     * @return 如果转化失败，返回null
     */
    public <T> T getObject(String paramName, Class<T> paramType) {
        // A null class falls back to a TypeToken type for T, and the Type overload then does the
        // work.
        return this.getObject(paramName, paramType != null ? paramType : new TypeToken<T>() {
        }.getType());
    }

    /**
     * 获取一个字符串，该方法如果值的类型不是String，将进行转化
     *
     * @param paramName    参数名
     * @param defaultValue 获取到的值为空时返回的默认值
     * @return 如果值为空，返回默认值
     */
    public String getString(String paramName, String defaultValue) {
        // Non-string values are turned into text with toString, so an Integer 5 in the bundle
        // gives "5"; an empty result returns the default.
        String value = getOriValue(paramName).toString();
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    public static RouteParams getInstance(Uri uri) {
        return new RouteParams(uri);
    }

    public static RouteParams getInstance(String uri) {
        return new RouteParams(uri);
    }

    public RouteParams(Uri uri) {
        this.uri = uri;
    }

    public static RouteParams getInstance(Bundle bundle) {
        return new RouteParams(bundle);
    }

    /**
     * 获取一个对象，该方法如果值的类型是String，将进行转化
     *
     * @param paramName 参数名
     * @param t         目标类型
     * @return 如果转化失败，返回null
     */
    public <T> T getObject(String paramName, Type t) {
        Object value = getOriValue(paramName);
        if (value == null) {
            return null;
        } else if (value instanceof String) {

            // An empty string, which is also what getOriValue yields for a missing name, returns
            // null.
            if (value.toString().length() == 0) {
                return null;
            }

            // The raw text is parsed first; the URI-decoded text is tried only when that gives
            // null, which covers JSON that arrived percent-encoded in a query.
            T result = JSONUtils.fromJson(value.toString(), t);

            if (result == null) {
                // 解析失败时再尝试解码后的值
                result = JSONUtils.fromJson(Uri.decode(value.toString()), t);
            }

            return result;

        } else {
            // 如果传入的为其它类型，直接返回
            return (T) value;
        }
    }

    /**
     * A Bundle-only instance leaves uri null, and a Uri-only instance leaves bundle null;
     * getOriValue skips whichever source is null.
     */
    public RouteParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public RouteParams(String uri) {
        this(Uri.parse(uri));
    }
}
