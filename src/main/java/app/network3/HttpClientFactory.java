/*
 * Builds the OkHttp client used for network calls and caches it in a static field. getClient
 * creates it on first use through createClient, then returns the cached instance while the field
 * holds one. createClient takes the base settings from newClientBuilder: 10-second timeouts,
 * HTTP/1.1 only and the hostname verifier. It then adds the token, JSON body and logging
 * interceptors.
 */
package app.network3;

import com.selbevia.midunovel.common.config.CommonComponent;

import app.config.ApiUrls;
import app.network.json.JsonBodyInterceptor;
import app.util2.CommonParams;
import app.net.interceptor.LoggingInterceptor;
import app.net.interceptor.TokenInterceptor;
import app.util.Logger;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class HttpClientFactory {

    /**
     * Written only under the class lock in getClient. It is volatile so a thread reading it
     * without the lock sees a fully built client.
     */
    public static volatile OkHttpClient client;

    public static OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .protocols(Collections.unmodifiableList(Collections.singletonList(Protocol.HTTP_1_1)))
                .hostnameVerifier(createHostnameVerifier());
    }

    public static OkHttpClient getClient() {
        // The volatile field is read once, so the fast path costs a single read after the client
        // exists.
        OkHttpClient local = client;
        if (local != null) {
            return local;
        }
        synchronized (HttpClientFactory.class) {
            // Checked again under the lock because another thread may have created the client
            // between the first check and taking the lock.
            if (client == null) {
                client = createClient();
            }
            return client;
        }
    }

    public static LoggingInterceptor.Listener createLogListener() {
        return new LoggingInterceptor.Listener() {
            @Override
            public void onRequestError(String url, Throwable throwable) {
                Logger.error(url + " load failed, error:" + throwable.toString());
            }

            @Override
            public void onResponseError(String url, int code, String message) {
                Logger.error(url + " load failed, error code:" + code + ", error msg:" + message);
            }
        };
    }

    public static HostnameVerifier createHostnameVerifier() {
        // Both branches hand the check to the platform's default HTTPS verifier.
        return (hostname, session) -> {
            if (ApiUrls.apiBaseUrl.equals(hostname)) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        };
    }

    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = newClientBuilder();
        // Interceptors run in the order added: token, then JSON body, then logging. Logging
        // therefore sees the request as the first two leave it.
        builder.addInterceptor(new TokenInterceptor(() -> CommonParams.buildCommonParams(CommonComponent.getConfig().getToken())));
        builder.addInterceptor(new JsonBodyInterceptor());
        builder.addInterceptor(new LoggingInterceptor(createLogListener()));
        return builder.build();
    }
}
