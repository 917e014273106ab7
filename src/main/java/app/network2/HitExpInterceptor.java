/*
 * An OkHttp interceptor that carries experiment headers from responses to later requests. The
 * X-Qtt-Hitexpids and X-Qtt-Exptimestamp pair from the latest response that carried both is added
 * to every following request that passes through this class. The pair lives in one static volatile
 * field shared by all instances and threads, and it is replaced as a whole object.
 */
package app.network2;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 透传实验id请求头
 */
public class HitExpInterceptor implements Interceptor {
    public static volatile HitExpHeaders lastHitExp;

    public HitExpInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Reading the volatile field once keeps both header values from the same response, even if
        // another call replaces the field meanwhile.
        HitExpHeaders hitExp = lastHitExp;
        Request.Builder builder;
        if (hitExp != null) {
            // addHeader appends, so a request that already carries these names ends up with two
            // values for each.
            builder = request.newBuilder().addHeader("X-Qtt-Hitexpids", HitExpHeaders.getHitExpIds(hitExp)).addHeader("X-Qtt-Exptimestamp", HitExpHeaders.getExpTimestamp(hitExp));
            request = builder.build();
        } else {
            builder = request.newBuilder().removeHeader("X-Qtt-Hitexpids").removeHeader("X-Qtt-Exptimestamp");
            request = builder.build();
        }

        Response response = chain.proceed(request);
        if (response != null && response.headers() != null && response.headers().names() != null) {
            Set<String> headerNames = response.headers().names();
            // Both names must be present; a response with only one of them leaves the stored pair
            // unchanged.
            if (headerNames.contains("X-Qtt-Hitexpids") && headerNames.contains("X-Qtt-Exptimestamp")) {
                String hitExpIds = response.header("X-Qtt-Hitexpids");
                String expTimestamp = response.header("X-Qtt-Exptimestamp");
                lastHitExp = new HitExpHeaders(hitExpIds, expTimestamp);
            }
        }

        return response;
    }

    public static class HitExpHeaders {
        public String hitExpIds;
        public String expTimestamp;

        public HitExpHeaders(String hitExpIds, String expTimestamp) {
            this.hitExpIds = hitExpIds;
            this.expTimestamp = expTimestamp;
        }

        public static String getExpTimestamp(HitExpHeaders hitExpHeaders) {
            return hitExpHeaders.expTimestamp;
        }

        public static String getHitExpIds(HitExpHeaders hitExpHeaders) {
            return hitExpHeaders.hitExpIds;
        }
    }
}
