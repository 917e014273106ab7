/*
 * Classifies the device's active network as a short label: Wi-Fi, a mobile generation inferred
 * from the radio subtype, or an empty string when nothing is connected. Each step of the decision
 * is written to the log.
 */
package com.selbevia.midunovel.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.util.Logger;

public class NetUtils {
    public enum NetState {
        NET_NO, // 没有网络
        NET_2G, // 2g网络
        NET_3G, // 3g网络
        NET_4G, // 4g网络
        NET_WIFI, // wifi
        NET_UNKNOWN // 未知网络
    }

    /**
     * 网络类型判断
     *
     * @return "WIFI"、"2G"、"3G"、"4G"，其他移动网络返回子类型名称，无网络时返回空字符串
     */
    public static String getNetworkType(Context context) {
        // The context must be non-null, and the cast assumes the connectivity service is present;
        // only the active network is examined, not every interface.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Stays empty when there is no connected active network, and also when that network is
        // neither Wi-Fi nor mobile, for example an Ethernet link.
        String strNetworkType = "";
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The raw subtype name is the fallback result: the switch below replaces it only
                // for the subtypes it lists or for three 3G names.
                strNetworkType = info.getSubtypeName();
                Logger.log("cocos2d-x", "Network getSubtypeName : " + strNetworkType);
                int networkType_subType = info.getSubtype();
                switch (networkType_subType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        strNetworkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        strNetworkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        strNetworkType = "4G";
                        break;
                    // Subtypes not listed above are matched by name, so a subtype named "WCDMA"
                    // yields "3G", while any other unlisted one returns its own subtype name
                    // unchanged.
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        if (strNetworkType.equalsIgnoreCase("TD-SCDMA")
                                || strNetworkType.equalsIgnoreCase("WCDMA")
                                || strNetworkType.equalsIgnoreCase("CDMA2000")) {
                            strNetworkType = "3G";
                        }
                        break;
                }
                Logger.log("cocos2d-x", "Network getSubtype : " + Integer.valueOf(networkType_subType).toString());
            }
        }
        Logger.log("cocos2d-x", "Network Type : " + strNetworkType);
        return strNetworkType;
    }
}
