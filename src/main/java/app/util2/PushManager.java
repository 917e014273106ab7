/*
 * Starts the InnoMain SDK once per process and hands out identifiers from it. init stores the
 * application context, registers a callback that saves SDK callback data to preferences, sets the
 * channel and member id values, and starts the SDK. When the SDK reports an open id, the static
 * fields are filled, the caller's callback and any queued callbacks are notified, and the OAID is
 * pushed to the SDK. The OAID is cached in a static field and pushed again when the identifier
 * manager reports ids.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.io.zip.AppUtils;
import app.util.Logger;
import app.util.PreferenceHelper;

import com.inno.innosdk.pb.InnoMain;
import com.inno.innosdk.pb.Option;
import com.norvarel.open.manager.JFIdentifierManager;
import com.norvarel.open.utils.MiitHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Init push
 */
public class PushManager {

    /**
     * Set true once the SDK has reported an open id; init resets it to false before starting.
     */
    public static final AtomicBoolean openIdReady = new AtomicBoolean(false);
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Queued callbacks are notified in order and then cleared when the SDK reports an open id.
     */
    public static final List<OpenIdCallback> pendingCallbacks = Collections.synchronizedList(new ArrayList<>());

    public static volatile boolean sdkReady = false;

    /**
     * Set on every init call, even a repeated one, so getTuid, getLuid and getLoadInfo see the
     * latest application context; before init it is null.
     */
    public static Context appContext;
    public static String openId;
    public static int isNewUser;
    public static String remark;

    public static void refreshOaid() {
        pushOaid();
    }


    public static void saveCallbackInfo(String callbackInfo) {
        PreferenceHelper.getInstance().putString("inno_main_call_back_info", callbackInfo);
        PreferenceHelper.getInstance().putLong("inno_main_call_back_time", System.currentTimeMillis());
    }


    public static String oaid;

    public static String getOaid() {
        // Asks the identifier manager only while no non-empty OAID is cached, and returns ""
        // instead of null.
        if (TextUtils.isEmpty(oaid)) {
            oaid = JFIdentifierManager.getInstance().getOaid();
        }
        return oaid == null ? "" : oaid;
    }

    @Nullable
    public static String getTuid() {
        return InnoMain.loadTuid(appContext);
    }

    @Nullable
    public static String getLuid() {
        return InnoMain.getluid(appContext);
    }

    @Nullable
    public static String getLoadInfo() {
        return InnoMain.loadInfo(appContext);
    }

    public static void init(@NonNull Context context, @Nullable String userId, @Nullable OpenIdCallback callback) {
        appContext = context.getApplicationContext();
        // Only the first call starts the SDK. Later calls just update appContext, and the callback
        // they pass is never notified.
        if (initStarted.get()) {
            return;
        }
        initStarted.set(true);
        openIdReady.set(false);
        Logger.info("Push", "initPush");

        InnoMain.setJSReturnCallback(callbackInfo -> {
            Logger.debug("InnoMainCallBack", callbackInfo);
            saveCallbackInfo(callbackInfo);
        });

        InnoMain.setValueMap("ch", AppUtils.getChannel(appContext));
        InnoMain.setValueMap("member_id", userId);
        Option option = new Option();
        option.setbReportJSData(true);
        option.setTurl("https://api.reader.example");

        option.setFcUpload(false);
        InnoMain.startInno(appContext, "YOUR_INNO_APP_ID", option, (openId, isNewUser, remark) -> {
            Logger.info("jdoe", "openId = " + openId);
            Logger.info("Push", "openId = " + openId + ", isNew = " + isNewUser + ",remark = " + remark);
            if (!sdkReady) {
                sdkReady = true;
            }
            // The fields are assigned before openIdReady is set and the callbacks run, so
            // notifyCallback passes the new values.
            PushManager.openId = openId;
            PushManager.isNewUser = isNewUser;
            PushManager.remark = remark;
            openIdReady.set(true);
            notifyCallback(callback);
            for (OpenIdCallback cb : pendingCallbacks) {
                notifyCallback(cb);
            }
            pendingCallbacks.clear();
            pushOaid();
        });

        // The identifier listener is registered only when no OAID is cached yet. Its result
        // arguments are ignored, and refreshOaid reads the OAID again through getOaid.
        if (TextUtils.isEmpty(oaid)) {
            JFIdentifierManager.getInstance().register(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsResult(String oaid, String vaid, String aaid) {
                    refreshOaid();
                }

                @Override
                public void onIdsError(long code) {

                }
            });
        }
    }


    public static void pushOaid() {
        // A capacity of 2 matches the two entries, action and oaid. An empty string is sent when
        // no OAID is known.
        Map<String, Object> valueMap = new HashMap<>(2);
        valueMap.put("action", "oaid");
        valueMap.put("oaid", getOaid());
        updateValueMap(valueMap);
    }

    public static void notifyCallback(OpenIdCallback callback) {
        if (callback != null) {
            callback.onOpenId(openId, isNewUser, remark);
        }
    }

    public interface OpenIdCallback {
        void onOpenId(String openId, int isNewUser, String remark);
    }

    public static void updateValueMap(Map<String, Object> values) {
        InnoMain.changeValueMap(values);
    }

}
