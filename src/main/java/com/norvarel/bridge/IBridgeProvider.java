package com.norvarel.bridge;

import android.content.Context;

import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.function.ad.IBiddingAdProvider;
import com.norvarel.bridge.function.ad.ICpcNativeProvider;

/**
 * What the host app gives the bridge: the web view screen, its context, the host bridge, the
 * native id and the ad providers. Looked up through app.service.ServiceManager.
 */
public interface IBridgeProvider {
    Class getWebViewActivityClassForIntent(int engine);

    Context getContext();

    ICpcNativeProvider getCpcNativeProvider();

    IH5Bridge getH5bridge();

    String getNativeId();

    IBiddingAdProvider getBiddingAdProvider();
}
