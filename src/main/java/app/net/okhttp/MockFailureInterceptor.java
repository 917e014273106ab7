/*
 * Test interceptor that delays each request by delayMillis, then either throws an IOException or
 * passes the request on down the chain.
 */
package app.net.okhttp;

import java.io.IOException;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MockFailureInterceptor implements Interceptor {
    public int delayMillis;
    public float failureRate;
    public static Random random = new Random();

    public MockFailureInterceptor(int delayMillis, float failureRate) {
        this.delayMillis = delayMillis;
        this.failureRate = failureRate;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            // An interrupted sleep is only printed, and the request still goes on.
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Fails when the draw exceeds failureRate: with failureRate 0.2, a draw of 0.5 throws, so
        // about 80% of calls fail.
        boolean mustFail = random.nextFloat() > failureRate;
        if (mustFail) {
            throw new IOException("Mock Internet Error! ");
        }
        Request request = chain.request();
        return chain.proceed(request);
    }
}
