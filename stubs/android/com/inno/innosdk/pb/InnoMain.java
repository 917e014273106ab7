// Stand-in for the closed Inno device-identity SDK (com.inno.innosdk), which can't be had here.
// It makes no network call: the tuid is a random id kept in the app's preferences, startInno
// reports it at once as the openId, and the value map is only kept in memory.
package com.inno.innosdk.pb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InnoMain {

    public interface JSReturnCallback {
        void onResult(String callbackInfo);
    }

    public interface StartCallback {
        void onResult(String openId, int isNewUser, String remark);
    }

    public static final Map<String, Object> valueMap = new HashMap<>();
    public static JSReturnCallback jsReturnCallback;

    public static synchronized String loadTuid(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("inno_stand_in", Context.MODE_PRIVATE);
        String tuid = prefs.getString("tuid", null);
        if (tuid == null) {
            tuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("tuid", tuid).apply();
        }
        return tuid;
    }

    public static String getluid(Context context) {
        return loadTuid(context);
    }

    public static String loadInfo(Context context) {
        return loadTuid(context);
    }

    public static void setJSReturnCallback(JSReturnCallback callback) {
        jsReturnCallback = callback;
    }

    public static synchronized void setValueMap(String key, Object value) {
        valueMap.put(key, value);
    }

    public static synchronized void changeValueMap(Map<String, Object> values) {
        valueMap.putAll(values);
    }

    public static void startInno(Context context, String appId, Option option, StartCallback callback) {
        final String openId = loadTuid(context);
        final boolean isNew = !context.getSharedPreferences("inno_stand_in", Context.MODE_PRIVATE)
                .getBoolean("started", false);
        context.getSharedPreferences("inno_stand_in", Context.MODE_PRIVATE).edit().putBoolean("started", true).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(openId, isNew ? 1 : 0, ""));
        }
    }
}
