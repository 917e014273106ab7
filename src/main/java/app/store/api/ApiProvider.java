/*
 * Builds the store Api service once, when the class loads, from the configured base URL and the
 * shared HTTP client, and hands out that same instance.
 */
package app.store.api;

import app.config.ApiUrls;
import app.network3.HttpClientFactory;
import app.network3.RetrofitFactory;

import rhino.novel.biz_store.api.Api;

public class ApiProvider {
    public static Api apiService;

    static {
        apiService = RetrofitFactory.createRetrofit(ApiUrls.apiBaseUrl, HttpClientFactory.getClient())
                .create(Api.class);
    }

    public static Api getApiService() {
        return apiService;
    }
}
