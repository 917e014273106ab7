package app.http.interceptor;

import app.http.listener.ProgressListener;
import app.http.progress.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Download progress: wraps each response body so the listener hears of the bytes read.
 */
public class LoggingInterceptor implements Interceptor {
    public final ProgressListener listener;

    public LoggingInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }
}
