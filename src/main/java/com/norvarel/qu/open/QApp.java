package com.norvarel.qu.open;

import android.content.Context;

import com.norvarel.bridge.base.JSApiResolver;
import com.norvarel.qu.open.web.bridge.basic.HostApi;

/**
 * The hybrid container's set-up: the application context, the host bridge that answers pages'
 * host calls, the native id and the activity that shows web pages.
 */
public class QApp {
    public static final QApp instance = new QApp();

    public Context context;
    public IH5LocaleBridge h5LocaleBridge;
    public String nativeId;
    public Class webViewActivityClass;

    public static QApp get() {
        return instance;
    }

    /**
     * Keeps what the container needs before any page opens.
     */
    public static void fastInit(Context context, IH5LocaleBridge h5LocaleBridge, String nativeId) {
        instance.context = context;
        instance.h5LocaleBridge = h5LocaleBridge;
        instance.nativeId = nativeId;
    }

    /**
     * Registers the host calls (HostApi) for the web views created from now on.
     */
    public static void lateInit(Context context) {
        JSApiResolver.registerApiHandler(HostApi.class, HostApi.NAME);
    }

    public static void registerWebViewActivity(Class webViewActivityClass) {
        instance.webViewActivityClass = webViewActivityClass;
    }

    public static String getNativeId() {
        return instance.nativeId;
    }

    public Context getContext() {
        return context;
    }

    public IH5LocaleBridge getH5LocaleBridge() {
        return h5LocaleBridge;
    }

    public Class getWebViewActivityClass() {
        return webViewActivityClass;
    }
}
