package com.norvarel.qu.open.provider;

import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.function.ad.IBiddingAdProvider;
import com.norvarel.bridge.function.ad.ICpcNativeProvider;
import com.norvarel.compontent.ICpcCommonInterface;

/**
 * The CPC ad pieces a host app may give the container (read through QappUtil).
 */
public interface IQappProvider {
    Class<? extends AbstractApiHandler> cpcApi();

    ICpcNativeProvider getCpcNativeProvider();

    IBiddingAdProvider getBiddingAdProvider();

    ICpcCommonInterface cpcJsCallbackAdapter();

    Object cpcAndroid();
}
