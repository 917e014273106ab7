package app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.io.zip.GsonHelper;

/**
 * JSON through the app's one Gson (GsonHelper's lenient number adapters).
 */
public class JsonUtils {

    public static final Gson GSON = GsonHelper.createGson();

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
