/*
 * Builds OkHttp clients from the shared HttpConfig. Each builder gets the configured timeouts,
 * retry on connection failure, one response cache shared by all builders, optional custom DNS,
 * interceptors and TLS settings. buildClient and the callback and logging variants all start from
 * createBuilder, so they share this setup and each adds one interceptor at the end. Settings are
 * read from the config object each time a builder is made, so field changes affect only clients
 * built afterwards.
 */
package app.network.http;

import com.norvarel.framework.core.common.App;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.http.core.Resolver;
import app.http.core.util.DnsFactory;
import app.http.interceptor.CallbackInterceptor;
import app.http.interceptor.InterceptorFactory;
import app.http.interceptor.LoggingInterceptor;
import app.http.listener.ProgressListener;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

    public HttpConfig config;
    public static volatile OkHttpClientFactory instance;
    private static Cache sharedCache;

    private static synchronized Cache getSharedCache(File cacheDir) {
        // Synchronized so that concurrent builders create a single Cache; the first caller's
        // directory is kept, and later cacheDir arguments are ignored.
        if (sharedCache == null) {
            sharedCache = new Cache(cacheDir, 1024 * 1024 * 30);
        }
        return sharedCache;
    }

    //创建单例
    public static OkHttpClientFactory getInstance() {
        if (instance == null) {
            instance = new OkHttpClientFactory();
        }
        return instance;
    }

    /**
     * Keeps the HttpConfig object that is current at construction; if HttpConfig.instance is
     * replaced later, this factory keeps using the old object.
     */
    public OkHttpClientFactory() {
        config = HttpConfig.getInstance();
    }

    public final OkHttpClient.Builder createBuilder() {
        return createBuilderWithInterceptor(null);
    }

    public OkHttpClient buildClient() {
        return createBuilder().build();
    }

    public final OkHttpClient.Builder createBuilderWithInterceptor(Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //缓存路径
        File cacheDir = new File(App.getApplication().getCacheDir().getAbsolutePath(), "HttpCache");
        builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        //设置缓存
        Cache cache = getSharedCache(cacheDir);
        // Every builder shares one Cache on the HttpCache directory, limited to 1024*1024*30
        // = 31457280 bytes.
        builder.cache(cache);
        //设置dns解析
        Resolver resolver = config.dnsConfig;
        if (resolver != null) {
            builder.dns(DnsFactory.create(resolver));
        }
        //设置拦截器
        if (config.interceptors != null && config.interceptors.size() > 0) {
            builder.interceptors().addAll(config.interceptors);
        }
        List<Interceptor> interceptors = InterceptorFactory.createInterceptors();
        if (interceptors != null && interceptors.size() > 0) {
            builder.interceptors().addAll(interceptors);
        }
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        boolean loggingEnabled = config.logEnabled;
        // If both flags are set, enableSsl runs second, and its hostname verifier replaces the one
        // that enableTrustAll set.
        if (config.trustAllHosts) {
            SslHelper.enableTrustAll(builder);
        }
        if (config.sslVerifyEnabled) {
            SslHelper.enableSsl(builder);
        }

        return builder;
    }

    public OkHttpClient buildClientWithCallback(final ProgressListener listener) {
        final OkHttpClient.Builder builder = createBuilder();
        // Added after all of createBuilder's interceptors, so it runs last among the application
        // interceptors.
        builder.addInterceptor(new CallbackInterceptor(listener));
        return builder.build();
    }

    public OkHttpClient buildClientWithLogging(ProgressListener listener) {
        OkHttpClient.Builder builder = createBuilder();
        builder.addInterceptor(new LoggingInterceptor(listener));
        return builder.build();
    }

}
