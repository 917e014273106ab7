package com.norvarel.qu.open.provider;

import android.content.Context;

import com.norvarel.bridge.IBridgeProvider;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.function.ad.IBiddingAdProvider;
import com.norvarel.bridge.function.ad.ICpcNativeProvider;
import com.norvarel.qu.open.QApp;

/**
 * IBridgeProvider over what QApp was given; registered in app.service.ServiceManager. This app
 * offers pages no CPC or bidding ads, so those providers are null.
 */
public class BridgeProvider implements IBridgeProvider {
    @Override
    public Class getWebViewActivityClassForIntent(int engine) {
        return QApp.get().getWebViewActivityClass();
    }

    @Override
    public Context getContext() {
        return QApp.get().getContext();
    }

    @Override
    public ICpcNativeProvider getCpcNativeProvider() {
        return null;
    }

    @Override
    public IH5Bridge getH5bridge() {
        return QApp.get().getH5LocaleBridge();
    }

    @Override
    public String getNativeId() {
        return QApp.getNativeId();
    }

    @Override
    public IBiddingAdProvider getBiddingAdProvider() {
        return null;
    }
}
