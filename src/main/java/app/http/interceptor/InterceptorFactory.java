/*
 * Builds the app's OkHttp interceptors: a user-agent setter and the shared https upgrader.
 */
package app.http.interceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * 说明: 拦截器
 */

public class InterceptorFactory {
    public static List<Interceptor> createInterceptors() {
        List<Interceptor> list = new ArrayList<>();
        // Each call creates a new UserAgentInterceptor, but every list shares the one
        // HttpsUpgradeInterceptor, and with it the host list.
        list.add(new UserAgentInterceptor());
        list.add(HttpsUpgradeInterceptor.getInstance());
        return list;
    }

}
