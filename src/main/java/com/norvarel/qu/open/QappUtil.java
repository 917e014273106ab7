/*
 * Static facade over an IQappProvider that is looked up from ServiceManager and cached in the
 * public provider field. Each accessor forwards to that provider to hand out the ad and bridge
 * helpers.
 */
package com.norvarel.qu.open;

import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.function.ad.IBiddingAdProvider;
import com.norvarel.bridge.function.ad.ICpcNativeProvider;
import com.norvarel.compontent.ICpcCommonInterface;
import com.norvarel.qu.open.provider.IQappProvider;

import app.service.ServiceManager;

public class QappUtil {

    public static IQappProvider provider;

    public static IQappProvider getProvider() {
        // Only a non-null result stays cached, so a lookup that yields null is repeated on the
        // next call. Assigning provider directly skips the lookup.
        if (provider == null) {
            provider = ServiceManager.get(IQappProvider.class);
        }
        return provider;
    }


    public static Class<? extends AbstractApiHandler> cpcApi() {
        return getProvider().cpcApi();
    }

    public static ICpcNativeProvider getCpcNativeProvider() {
        return getProvider().getCpcNativeProvider();
    }

    public static IBiddingAdProvider getBiddingAdProvider() {
        return getProvider().getBiddingAdProvider();
    }

    public static ICpcCommonInterface cpcJsCallbackAdapter() {
        return getProvider().cpcJsCallbackAdapter();
    }

    public static Object cpcAndroid() {

        return getProvider().cpcAndroid();
    }
}
