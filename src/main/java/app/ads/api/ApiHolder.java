/*
 * Creates one Retrofit Api client at class load, from the configured base URL and the shared HTTP
 * client, and getApi returns it to every caller.
 */
package app.ads.api;

import com.selbevia.midunovel.ad.api.Api;

import app.config.ApiUrls;
import app.network3.HttpClientFactory;
import app.network3.RetrofitFactory;

public class ApiHolder {
    public static Api api = RetrofitFactory.createRetrofit(ApiUrls.apiBaseUrl, HttpClientFactory.getClient()).create(Api.class);

    public static Api getApi() {
        return api;
    }
}
