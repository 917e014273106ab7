/*
 * Holds optional per-call timeouts and, in newCall, picks the provider's client, derives a copy
 * with those timeouts, builds the request from the CallBuilder and creates the OkHttp call.
 */
package app.network2.provider.call;

import app.network2.provider.OkHttpProvider;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * Turns a CallBuilder into an OkHttp call on the provider's client. Timeouts set here (in ms)
 * apply to this call only.
 */
public class ConfiguredCall {
    public final CallBuilder callBuilder;
    /**
     * Zero, the default, or any negative value keeps the client's own timeout.
     */
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    public ConfiguredCall(CallBuilder callBuilder) {
        this.callBuilder = callBuilder;
    }

    public ConfiguredCall connectTimeout(long millis) {
        this.connectTimeout = millis;
        return this;
    }

    public ConfiguredCall readTimeout(long millis) {
        this.readTimeout = millis;
        return this;
    }

    public ConfiguredCall writeTimeout(long millis) {
        this.writeTimeout = millis;
        return this;
    }

    /**
     * With a callback the call is also enqueued; with null the caller runs it.
     */
    public Call newCall(Callback callback) {
        OkHttpClient client = OkHttpProvider.getInstance().getClient();
        if (client == null) {
            // A fresh client for this call when the provider has none.
            client = new OkHttpClient();
        }
        // newBuilder shares the base client's connection pool and dispatcher, so the copy stays
        // cheap; e.g. readTimeout(5000) alone gives a 5 s read timeout and keeps the base connect
        // and write timeouts.
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connectTimeout > 0) {
                builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (readTimeout > 0) {
                builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            }
            if (writeTimeout > 0) {
                builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        // generateRequest runs here, each time newCall is called.
        Call call = client.newCall(callBuilder.generateRequest());
        if (callback != null) {
            call.enqueue(callback);
        }
        return call;
    }
}
