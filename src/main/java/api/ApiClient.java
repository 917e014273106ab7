/*
 * Builds one shared Retrofit Api when the class loads, from the configured base URL and the shared
 * HTTP client; getApi returns it.
 */
package api;

import app.config.ApiUrls;
import app.network3.HttpClientFactory;
import app.network3.RetrofitFactory;

import rhino.novel.biz_reader.api.Api;

/**
 * 网络请求相关
 */
public class ApiClient {

    public static Api api = RetrofitFactory.createRetrofit(ApiUrls.apiBaseUrl, HttpClientFactory.getClient()).create(Api.class);

    public static Api getApi() {
        return api;
    }


}
