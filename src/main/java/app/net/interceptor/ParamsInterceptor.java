package app.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the pairs that its provider gives (common params, signing headers) to each request as
 * headers; pairs with null values, or a null map, are left out.
 */
public class ParamsInterceptor implements Interceptor {

    public interface ParamsProvider {
        Map<String, String> provide();
    }

    public final ParamsProvider provider;

    public ParamsInterceptor(ParamsProvider provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Map<String, String> params = provider.provide();
        if (params == null) {
            return chain.proceed(chain.request());
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.header(param.getKey(), param.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
