package core.sdk;

import android.content.Context;

/**
 * Start-up hook of the analytics SDKs; keeps the application context for them.
 */
public class SdkInitializer {

    public static Context context;

    public static void init(Context context) {
        SdkInitializer.context = context.getApplicationContext();
    }
}
