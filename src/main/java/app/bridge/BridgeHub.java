/*
 * Static access point that fetches an IBridgeProvider from ServiceManager on first use, keeps it
 * in the public provider field and forwards each getter to it. Callers reach the context, ad
 * providers, H5 bridge and web view activity class without holding the provider. Setting provider
 * directly before the first call skips the lookup.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.bridge.IBridgeProvider;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.function.ad.IBiddingAdProvider;
import com.norvarel.bridge.function.ad.ICpcNativeProvider;

import app.service.ServiceManager;

public class BridgeHub {
    public static IBridgeProvider provider;

    public static Class getWebViewActivityClass(int engine) {
        return getProvider().getWebViewActivityClassForIntent(engine);
    }

    public static Context getContext() {
        return getProvider().getContext();
    }

    public static ICpcNativeProvider getCpcNativeProvider() {
        return getProvider().getCpcNativeProvider();
    }

    public static IH5Bridge getH5Bridge() {
        return getProvider().getH5bridge();
    }

    public static String getNativeId() {
        IBridgeProvider provider = getProvider();
        // An empty or null native id throws instead of being returned, so callers such as
        // buildAppInfo fail at once when the provider is misconfigured.
        if (TextUtils.isEmpty(provider.getNativeId())) {
            throw new RuntimeException("业务请填写正确的native_id !!");
        }
        return provider.getNativeId();
    }

    public static IBridgeProvider getProvider() {
        if (provider == null) {
            provider = ServiceManager.get(IBridgeProvider.class);
        }
        return provider;
    }

    public static IBiddingAdProvider getBiddingAdProvider() {
        return getProvider().getBiddingAdProvider();
    }
}
