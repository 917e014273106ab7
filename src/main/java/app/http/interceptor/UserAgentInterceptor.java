/*
 * OkHttp interceptor that adds the app's User-Agent header and strips Cookie headers when caching
 * is off.
 */
package app.http.interceptor;

import app.network.http.HttpConfig;
import app.http.useragent.UserAgentProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
    /**
     * This is app.network.http.HttpConfig, not the core HttpConfig interface. It is captured once
     * when the interceptor is built.
     */
    public HttpConfig config;

    public UserAgentInterceptor() {
        this.config = HttpConfig.getInstance();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();

        // 添加 User-Agent
        builder.addHeader("User-Agent", UserAgentProvider.buildUserAgent());

        if (!config.cacheEnabled) {
            builder.removeHeader("Cookie");
        }
        return chain.proceed(builder.build());
    }
}
