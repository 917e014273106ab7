/*
 * Static helpers that report whether the device has a usable network, each asking
 * ConnectivityManager afresh with no cached state. Some checks query the Wi-Fi and mobile networks
 * by type, while others look only at whichever network is active. The two kinds can therefore
 * disagree, for example on a device connected only by Ethernet.
 */
package com.selbevia.midunovel.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络帮助类
 * <p>
 * 注意，为了检测网络的状态，我们需要在manifest里面添加一个权限：
 * <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
 */
public class NetworkUtils {

    /**
     * True when either the mobile or the Wi-Fi network reports connected. Both are queried even
     * when the first already answers, and other network types never count.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        boolean isMobileConnected = isMobileConnected(ctx);
        boolean isWifiConnected = isWifiConnected(ctx);

        return isMobileConnected || isWifiConnected;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cs =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns null both when the connectivity service is missing and when there is no active
        // network, so callers must null-check the result.
        if (cs == null) return null;
        return cs.getActiveNetworkInfo();
    }

    public static void checkNetworkState(Context context) {
        if (context == null) return;

        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) return;

        NetworkInfo.State wifi = null;
        NetworkInfo.State mobile = null;
        try {
            NetworkInfo info = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                wifi = info.getState();
            }
        } catch (Throwable t) {
        }
        try {
            NetworkInfo info = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                mobile = info.getState();
            }
        } catch (Throwable t) {
        }

        if (wifi != null && mobile != null) {
            if (NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == mobile) {
                return;
            }

        } else if (wifi == null || mobile == null || NetworkInfo.State.CONNECTED == wifi) {
            if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            }
        }
    }

    /**
     * Judges by isAvailable on the active network, whereas isNetworkAvailable asks isConnected of
     * the Wi-Fi and mobile networks by type.
     */
    @Deprecated
    public static boolean isNetworkAvailableLegacy(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        return netInfo != null && netInfo.isAvailable();
    }

    public static boolean isMobileConnected(Context ctx) {
        // Unlike getActiveNetworkInfo, this method and isWifiConnected do not null-check the
        // service, so both need a context that can supply it.
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isWifiConnected(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isWifiActive(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when the active network is Wi-Fi. A connected Wi-Fi that is not the active
        // network gives false here, while isWifiConnected would give true.
        return connectivity != null && connectivity.getActiveNetworkInfo() != null
                && connectivity.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 服务供应商
     */
    public enum Providers {
        UNKNOW,  //未知
        CHINA_YIDONG, //中国移动
        CHINA_LIANTONG, //中国联通
        CHINA_DIANXIN; //中国电信
    }


    public enum NetState {
        NET_NO, // 没有网络
        NET_2G, // 2g网络
        NET_3G, // 3g网络
        NET_4G, // 4g网络
        NET_WIFI, // wifi
        NET_UNKNOWN // 未知网络
    }

    public enum NetworkFialEnum {
        NETWORK_ERROR, //网络不可用
        DATA_NULL, //数据为空
        NO_NETWORK//用户无网络
    }
}
