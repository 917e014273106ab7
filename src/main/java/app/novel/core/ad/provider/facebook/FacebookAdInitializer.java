package app.novel.core.ad.provider.facebook;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the Facebook Audience Network SDK once for the process, before any "facebook" ad loads.
 */
public final class FacebookAdInitializer {

    private FacebookAdInitializer() {
    }

    public static void init(Context context) {
        AudienceNetworkAds.initialize(context.getApplicationContext());
    }
}
