/*
 * Builds JSON request bodies for OkHttp: maps are serialised by one shared Gson that does not
 * HTML-escape, and the text is wrapped as an application/json UTF-8 RequestBody. RequestBuilder
 * collects key-value pairs before building the same kind of body. buildCommonParams assembles a
 * JSONObject of device, app, account and language fields and nests the caller's map, serialised to
 * a JSON string, under data.
 */
package app.util2;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selbevia.midunovel.common.config.CommonComponent;

import app.io.zip.GsonHelper;
import app.io.zip.AppUtils;
import app.language.LanguageSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBodies {

    /**
     * volatile so a Gson published by one thread is seen fully built by others in getGson's double
     * check.
     */
    public static volatile Gson gson;

    /**
     * The lock is taken only while gson is still null, and the second check inside stops two
     * waiting threads from both creating one.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (RequestBodies.class) {
                if (gson == null) {
                    // disableHtmlEscaping keeps characters such as < and = literal instead of
                    // writing them as Unicode escapes.
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return gson;
    }

    @Deprecated
    public static RequestBody createJsonBody(Map<String, Object> params) {
        return buildJsonBody(params);
    }


    /**
     * A null map serialises to the text null.
     */
    public static String toJsonString(@Nullable Map<String, ?> params) {
        return getGson().toJson(params);
    }


    public static RequestBody buildJsonBody(@Nullable Map<String, ?> params) {
        return toRequestBody(toJsonString(params));
    }


    public static RequestBuilder newBuilder() {
        return new RequestBuilder();
    }


    public static RequestBody toRequestBody(@NonNull String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static class RequestBuilder {
        public Map<String, Object> params;

        public RequestBuilder put(String name, Object value) {
            // The map is created on the first put, so build with no put passes null and yields a
            // body of the text null.
            if (params == null) {
                params = new HashMap<>();
            }

            // A repeated name overwrites the earlier value; returning this allows chained puts.
            params.put(name, value);
            return this;
        }

        public RequestBody build() {
            return buildJsonBody(params);
        }
    }


    public static JSONObject buildCommonParams(Map<String, Object> finnalParams) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Context context = CommonComponent.get().getContext();
        jsonObject.put("dtu", AppUtils.getChannel(context));
        jsonObject.put("device", DeviceInfo.getUniqueId(context));
        // Concatenated with an empty string so the version code is sent as a JSON string, e.g. 120
        // becomes "120".
        jsonObject.put("version", "" + CommonComponent.getConfig().getVersionCode());
        jsonObject.put("version_name", CommonComponent.getConfig().getVersionName());
        jsonObject.put("tk", PushManager.getLoadInfo());
        jsonObject.put("tuid", PushManager.getTuid());
        jsonObject.put("token", CommonComponent.getConfig().getToken());
        jsonObject.put("imei", DeviceInfo.getImei(context));
        jsonObject.put("book_lang", LanguageSettings.instance.getLanguageOrDefault());
        jsonObject.put("ui_lang", LanguageSettings.instance.getAppContextLanguage());
        jsonObject.put("lang", LanguageSettings.instance.getAppContextLanguage());
        jsonObject.put("time_zone", TimeZone.getDefault().getID());
        jsonObject.put("encrypted", SecureEncoder.INSTANCE.isEnabled());
        jsonObject.put("platform", "android");
        jsonObject.put("app", "rhinonovel");
        jsonObject.put("package_name", context.getPackageName());
        jsonObject.put("brand", Build.BRAND);
        jsonObject.put("model", Build.MODEL);

        // data holds the caller's map as a JSON string, not a nested object; JSONObject.put with
        // null removes the key, so data is absent for a null map.
        jsonObject.put("data", finnalParams == null ? null : GsonHelper.createGson().toJson(finnalParams));
        return jsonObject;
    }
}
