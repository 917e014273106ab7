/*
 * Watches each request through the OkHttp chain and reports failures to a listener without
 * changing the outcome.
 */
package app.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells its listener of requests that fail and of responses that are not 2xx.
 */
public class LoggingInterceptor implements Interceptor {

    public interface Listener {
        void onRequestError(String url, Throwable throwable);

        void onResponseError(String url, int code, String message);
    }

    public final Listener listener;

    public LoggingInterceptor(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Taken before proceeding, so the reported URL is the one this interceptor received.
        String url = request.url().toString();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            listener.onRequestError(url, e);
            // Rethrown after reporting, so the caller still sees the IOException.
            throw e;
        }
        // isSuccessful means a 200–299 code; a 404 gives onResponseError(url, 404, message) and
        // the response is still returned, its body unread.
        if (!response.isSuccessful()) {
            listener.onResponseError(url, response.code(), response.message());
        }
        return response;
    }
}
