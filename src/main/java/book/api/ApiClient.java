/*
 * Holds two Retrofit services, the general API and the shelf API. Both are created once, when the
 * class loads, against the same base URL.
 */
package book.api;

import com.selbevia.midunovel.book.api.Api;
import com.selbevia.midunovel.book.api.ShelfApi;

import app.config.ApiUrls;
import app.network3.HttpClientFactory;
import app.network3.RetrofitFactory;

public class ApiClient {

    public static Api api;
    public static ShelfApi shelfApi;
    static {
        // Each service gets its own Retrofit instance from the factory.
        api = RetrofitFactory.createRetrofit(ApiUrls.apiBaseUrl, HttpClientFactory.getClient()).create(Api.class);
        shelfApi = RetrofitFactory.createRetrofit(ApiUrls.apiBaseUrl, HttpClientFactory.getClient()).create(ShelfApi.class);
    }

    public static Api getApi(){
        return api;
    }

    public static ShelfApi getShelfApi(){
        return shelfApi;
    }
}
