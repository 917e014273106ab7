package com.norvarel.framework.core.network;

/**
 * Kind of the active network connection, as NetUtils.getNetworkType names it (none, WIFI, 2G, 3G,
 * 4G, or another mobile network).
 */
public enum NetworkType {
    NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_OTHER
}
