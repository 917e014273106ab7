/*
 * Keeps one process-wide set of network settings; start-up code fills it through the setters and
 * readers take the public fields directly.
 */
package core.remote.config;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Settings of the network engine: context, shared OkHttp client, mode and cache expiry (seconds).
 */
public class NetConfig {

    public static final NetConfig INSTANCE = new NetConfig();

    public Context context;
    public OkHttpClient httpClient;
    public int mode;
    public long expireTime;

    public static NetConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps only the application context, so an Activity passed here is not held; a null context
     * throws here.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
