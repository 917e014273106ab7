/*
 * Holds mutable client settings in a lazily created shared instance that OkHttpClientFactory reads
 * when it builds clients, plus buildUrl, which resolves relative paths against baseUrl. Timeouts
 * are in seconds, because the factory applies them with TimeUnit.SECONDS.
 */
package app.network.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.http.core.Resolver;
import okhttp3.Interceptor;

/**
 * 网络配置
 */
public class HttpConfig extends ApiRequest2 {
    public static HttpConfig instance;

    /**
     * Read by OkHttpClientFactory; when true, the builder gets SslHelper's socket factory and the
     * platform default hostname verifier.
     */
    public boolean trustAllHosts = false;
    //使用自定义的证书信任和主机名校验
    public boolean sslVerifyEnabled = false;
    // 自定义Dns
    public Resolver dnsConfig;
    //baseUrl设置
    public String baseUrl = "http://api.appsite.example";

    public String userAgent;
    //增加的拦截器
    public List<Interceptor> interceptors;
    public boolean logEnabled;
    // 连接超时时间，默认为15秒
    public long connectTimeout = 15;
    // 读取超时时间，默认为60秒
    public long readTimeout = 60;
    // 写入超时时间，默认为60秒
    public long writeTimeout = 60;
    public List<BaseRequest> paramProviders = new ArrayList<>();
    public List<ApiRequest2> requestProviders = new ArrayList<>();
    public boolean cacheEnabled = true;


    /**
     * 单例模式
     */
    public static HttpConfig getInstance() {
        if (instance == null) {
            instance = new HttpConfig();
        }
        return instance;
    }

    public HttpConfig() {
        interceptors = new ArrayList<>();
    }

    /**
     * 拼接完整的Url
     */
    public String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }

        // Joins with exactly one slash: a base ending in "/" plus "/v1/a" drops one slash, and
        // "v1/a" with neither side slashed gets one inserted.
        if (baseUrl.endsWith("/") && url.startsWith("/")) {
            return baseUrl + url.substring(1);
        }
        if (baseUrl.endsWith("/") || url.startsWith("/")) {
            return baseUrl + url;
        }
        return baseUrl + "/" + url;
    }

}
