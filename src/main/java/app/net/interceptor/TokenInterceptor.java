package app.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common parameters (device, version, token ...) that the supplier gives to each
 * request's query; parameters with null values are left out.
 */
public class TokenInterceptor implements Interceptor {

    public interface ParamsSupplier {
        Map<String, String> get();
    }

    public final ParamsSupplier supplier;

    public TokenInterceptor(ParamsSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> param : supplier.get().entrySet()) {
            if (param.getValue() != null) {
                url.setQueryParameter(param.getKey(), param.getValue());
            }
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
