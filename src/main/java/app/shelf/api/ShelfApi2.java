/*
 * Creates one shared CommonApi Retrofit client when the class loads, using the app's base URL and
 * its shared HTTP client.
 */
package app.shelf.api;

import app.config.ApiUrls;
import app.network3.HttpClientFactory;
import app.network3.RetrofitFactory;

import rhino.novel.biz_shelf.api.CommonApi;

public class ShelfApi2 {

    public static CommonApi api = RetrofitFactory.createRetrofit(ApiUrls.apiBaseUrl, HttpClientFactory.getClient()).create(CommonApi.class);

    public static CommonApi getApi() {
        return api;
    }
}
