package com.norvarel.framework.core.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.io.zip.GsonHelper;

/**
 * JSON through one Gson with the lenient number adapters of GsonHelper; parse errors can be passed
 * to an error action.
 */
public class JSONUtils {

    public interface ErrorAction {
        void action(Throwable throwable);
    }

    public static final Gson GSON = GsonHelper.createGson();
    public static ErrorAction errorAction;

    public static ErrorAction getErrorAction() {
        return errorAction;
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
