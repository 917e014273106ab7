/*
 * Switches plain-http requests to https when their host is in httpsHosts, in two ways. As an
 * OkHttp interceptor it rebuilds the Request before proceeding. As a UrlRewriter it edits the
 * HttpRequest URL string in place. InterceptorFactory and any rewriter registration use the same
 * singleton, so hosts added to its list apply to both.
 */
package app.http.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import app.http.core.HttpRequest;
import app.http.core.UrlRewriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述: 列表中的 host 由 http 改为 https
 */
public class HttpsUpgradeInterceptor implements Interceptor, UrlRewriter {
    public static HttpsUpgradeInterceptor instance;
    /**
     * Host names must match exactly, as List.contains compares with equals.
     */
    public List<String> httpsHosts;

    public HttpsUpgradeInterceptor() {
        httpsHosts = new ArrayList<>();
    }

    /**
     * Double-checked creation so concurrent callers share one instance.
     */
    public static HttpsUpgradeInterceptor getInstance() {
        if(instance == null) {
            synchronized (HttpsUpgradeInterceptor.class) {
                if(instance == null) {
                    instance = new HttpsUpgradeInterceptor();
                }
            }
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request origin = chain.request();

        // Requests already on https, and an empty host list, pass through untouched.
        if (!origin.isHttps() && !(httpsHosts == null || httpsHosts.isEmpty())) {
            origin = upgradeToHttps(origin);
        }

        return chain.proceed(origin);
    }

    public final Request upgradeToHttps(Request origin) {
        String host = origin.url().host();

        // Only the scheme changes; host, path and query are carried over by the URL builder.
        if (httpsHosts.contains(host)) {
            return origin.newBuilder()
                    .url(origin.url().newBuilder().scheme("https").build())
                    .build();
        }

        return origin;
    }

    @Override
    public HttpRequest rewrite(HttpRequest origin) {
        // An empty host list skips all parsing.
        if (httpsHosts == null || httpsHosts.isEmpty()) {
            return origin;
        }

        final String url = origin.getUrl();
        if (TextUtils.isEmpty(url)) {
            return origin;
        }

        final Uri uri = Uri.parse(url);
        if (uri == null) {
            return origin;
        }

        final String host = uri.getHost();
        final String scheme = uri.getScheme();

        // Requires a host and an http scheme, in any letter case. Anything else, such as https or
        // a relative URL, is returned as is.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme) || !scheme.equalsIgnoreCase("http")) {
            return origin;
        }

        if (httpsHosts.contains(host)) {
            StringBuilder sb = new StringBuilder(url);
            sb.insert("http".length(), 's');
            origin.setUrl(sb.toString());
        }
        return origin;
    }
}
