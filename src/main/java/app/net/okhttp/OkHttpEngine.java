/*
 * Runs GET and multipart POST requests through one lazily built OkHttpClient, either blocking on
 * the caller thread (execute, executeRaw) or on a static thread pool (enqueue).
 * OkHttpRequestFactory makes the requests, and createCallFor or createCall turns them into OkHttp
 * Calls, overriding timeouts only where a request's config differs from the client's. The async
 * path rewrites the request and binds the raw Call into the CancelableCall it has already
 * returned. It checks for cancellation around the network call and reports through
 * BaseHttpClient's success, failure or cancel helpers.
 */
package app.net.okhttp;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.util.CanceledRuntimeException;

import app.http.core.BaseHttpClient;
import app.http.core.HttpBody;
import app.http.core.HttpCall;
import app.http.core.HttpConfig;
import app.http.core.HttpRequest;
import app.http.core.HttpResponse;
import app.http.core.ResponseHandler;
import app.http.core.util.DnsFactory;
import app.io.zip.NameValueList;
import app.network2.HitExpInterceptor;
import app.network2.provider.OkHttpProvider;
import app.network2.provider.call.ConfiguredCall;
import app.network2.provider.request.RequestBuilder;
import net.jalvovia.request.ElapsedTimer;
import net.jalvovia.response.VoidResponseHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpEngine extends BaseHttpClient {

    /**
     * Built once by getClient and shared by every call of this engine; while it is null,
     * createCallFor skips the timeout comparison.
     */
    public OkHttpClient client = null;
    public final OkHttpRequestFactory requestFactory = new OkHttpRequestFactory();

    /**
     * Double-checked lazy init: the unlocked read returns an existing client, and the re-check
     * under the lock stops two threads from each building one. The finished client is also passed
     * to OkHttpProvider.setClient.
     */
    public final OkHttpClient getClient() {
        if (client != null) {
            return client;
        }
        synchronized (this) {
            if (client == null) {
                Dispatcher dp = new Dispatcher();
                dp.setMaxRequests(4); // 只对并发，不对队列大小做限制
                // These millisecond timeouts from getConfig() become the client defaults that
                // createCallFor compares each request's config against.
                OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                        .dispatcher(dp)
                        .readTimeout(getConfig().readTimeout(), TimeUnit.MILLISECONDS)
                        .writeTimeout(getConfig().writeTimeout(), TimeUnit.MILLISECONDS)
                        .connectTimeout(getConfig().connectTimeout(), TimeUnit.MILLISECONDS);
                if (resolver != null) { //如果配置了dns 解析。使用该解析替换原有的DNS 解析机制
                    builder.dns(DnsFactory.createDns(resolver));
                }

                // The mock interceptor exists only in debug mode; added first, it runs before
                // HitExpInterceptor.
                if (getConfig().debugMode()) {
                    builder.addInterceptor(
                            new MockFailureInterceptor(getConfig().debugMockDelay(), getConfig().debugMockFailed())
                    );
                }

                builder.addInterceptor(new HitExpInterceptor());

                client = builder.build();
                OkHttpProvider.setClient(client);
            }
        }
        return client;
    }

    /**
     * Blocking call that returns the response unread, so the caller owns the wrapper and its body.
     * Any Throwable is rethrown as IOException; if a response already arrived and only the
     * wrapping failed, its body is closed first.
     */
    @Override
    public HttpResponse executeRaw(Method method, String url, Map<String, String> headMaps, List<NameValueList.NameValue> req, HttpConfig options) throws IOException {
        Call call = buildCall(method, url, headMaps, req, options);

        Response okHttpResponse = null;
        try {
            okHttpResponse = FirebasePerfOkHttpClient.execute(call);
            return new ResponseWrapper(okHttpResponse);
        } catch (Throwable e) {
            if (okHttpResponse != null && okHttpResponse.body() != null) {
                okHttpResponse.body().close();
            }
            throw new IOException(e);
        }
    }

    /**
     * Null options fall back to the engine config, and any POST becomes a multipart form.
     * getClient() must run before createCallFor; with a null client the timeout comparison is
     * skipped and per-request timeouts are not applied.
     */
    public final Call buildCall(Method method, String url, Map<String, String> headers, List<NameValueList.NameValue> req, HttpConfig options) {
        options = options == null ? getConfig() : options;

        AbstractHttpRequest request;
        if (Method.Get == method) {
            request = getRequestFactory().newGetRequest(url, headers, req, options);
        } else if (Method.Post == method) {
            request = getRequestFactory().newMultipartRequest(url, headers, req, options);
        } else {
            throw new IllegalArgumentException("Method must be one of (get, post)");
        }
        getClient();
        return createCallFor(request);
    }

    /**
     * Same GET/POST dispatch as buildCall, but no Call is built here; the pool thread creates it
     * in enqueue(HttpRequest, ...).
     */
    @Override
    public HttpCall enqueue(Method method, String url, Map<String, String> headMap, List<NameValueList.NameValue> req, HttpConfig options, ResponseHandler callback) {
        options = options == null ? getConfig() : options;

        AbstractHttpRequest request;
        if (method == Method.Get) {
            request = getRequestFactory().newGetRequest(url, headMap, req, options);
        } else if (method == Method.Post) {
            request = getRequestFactory().newMultipartRequest(url, headMap, req, options);
        } else {
            throw new IllegalArgumentException();
        }
        return enqueue(request, callback);
    }

    /**
     * Reads the whole body into a String; the finally block closes the body on success and on
     * failure. A null body throws inside the try and surfaces as IOException.
     */
    @Override
    public String execute(Method method, String url, Map<String, String> headMap, List<NameValueList.NameValue> req, HttpConfig options) throws IOException {
        Call call = buildCall(method, url, headMap, req, options);

        Response response = null;
        try {
            response = FirebasePerfOkHttpClient.execute(call);
            return response.body().string();
        } catch (Throwable e) {
            throw new IOException(e);
        } finally {
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }

    /**
     * With 4 processors the core size is 9 and the maximum is 33.
     */
    public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public final static int CORE_POOL_SIZE = CPU_COUNT * 2 + 1;
    public final static int MAX_POOL_SIZE = CPU_COUNT * 8 + 1;
    /**
     * With capacity Integer.MAX_VALUE the queue is effectively unbounded, so tasks arriving while
     * all core threads are busy wait here instead of being rejected.
     */
    public final static BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(Integer.MAX_VALUE);
    /**
     * Threads are named OK.NAPI #1, #2 and so on; the counter is atomic because the pool may
     * create threads from different submitting threads.
     */
    public final static ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "OK.NAPI #" + threadNumber.getAndIncrement());
        }
    };

    /**
     * Static, so all engine instances share this pool; threads above the core size end after one
     * idle second.
     */
    public final static Executor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY);

    /**
     * Returns the CancelableCall at once and does all work on EXECUTOR. A null callback becomes a
     * VoidResponseHandler, so the notify helpers never receive null.
     */
    @Override
    public HttpCall enqueue(HttpRequest request, ResponseHandler callback) {
        final ResponseHandler finalCallback;
        if (callback == null) {
            finalCallback = new VoidResponseHandler();
        } else {
            finalCallback = callback;
        }

        final ElapsedTimer timer = new ElapsedTimer();
        // The CancelableCall exists before any raw Call, so the caller can cancel while the task
        // is still queued; setCall attaches the raw Call later.
        final CancelableCall cancelableCall = new CancelableCall(request, timer);
        // Started on the caller thread, so time spent waiting in WORK_QUEUE is included. The worker
        // then reads the clock, in that order, at dequeue, after rewrite, and just before the
        // network call.
        timer.markStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String thInfo = "Thread id " + Thread.currentThread().getId() + ", thread count " + Thread.activeCount();

                timer.warmUpClockAtDequeue();

                Response okHttpResponse = null;
                ResponseWrapper response = null;
                HttpRequest hRequest = null;
                try {
                    // rewrite may return a different request; hRequest is what is sent and what
                    // success or failure is reported with.
                    hRequest = interceptRequest(OkHttpEngine.this, request);
                    timer.warmUpClockAfterRewrite();

                    // The raw Call is attached before the first throwIfCanceled, so a cancel from
                    // here on has a Call to act on, and a request cancelled while queued or
                    // rewriting never goes out.
                    Call rawCall = delegateCreateCall(OkHttpEngine.this, cancelableCall, hRequest, finalCallback);
                    cancelableCall.setCall(rawCall);
                    cancelableCall.throwIfCanceled();

                    timer.warmUpClockBeforeExecute();
                    okHttpResponse = FirebasePerfOkHttpClient.execute(rawCall);
                    // A cancel that lands during the network call is caught here, after the
                    // response arrived, and goes to the cancel path, which closes the body.
                    cancelableCall.throwIfCanceled();

                    response = new ResponseWrapper(okHttpResponse);
                    cancelableCall.trackResponse(response);

                    timer.markEnd();

                    // The body is not closed on this path; the response is handed on open.
                    notifySuccess(hRequest, response, finalCallback, cancelableCall);

                } catch (CanceledRuntimeException e) {
                    // hRequest or response may still be null here, depending on how far the task
                    // got before the cancel.
                    if (okHttpResponse != null && okHttpResponse.body() != null) {
                        okHttpResponse.body().close();
                    }
                    DnsFactory.release(hRequest);
                    DnsFactory.release(response);
                    notifyCanceled(hRequest, finalCallback);
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (okHttpResponse != null && okHttpResponse.body() != null) {
                        okHttpResponse.body().close();
                    }
                    DnsFactory.release(hRequest);
                    DnsFactory.release(response);
                    // A failure thrown after the call was cancelled is reported as a cancel, using
                    // the original request rather than the rewritten one.
                    if (cancelableCall.isCanceled()) {
                        notifyCanceled(request, finalCallback);
                        return;
                    }
                    // hRequest is null here if rewrite itself threw.
                    notifyFail(hRequest, e, e.getMessage(), finalCallback, cancelableCall);
                }
            }
        });
        return cancelableCall;
    }

    private final static HttpRequest interceptRequest(OkHttpEngine engine, HttpRequest request) {
        return engine.rewrite(request);
    }
    private static void notifySuccess(HttpRequest request, HttpResponse response, ResponseHandler callback, HttpCall call) {
        BaseHttpClient.handleResponse(request, response, callback, call);
    }
    private static void notifyFail(HttpRequest request, Throwable e, String msg, ResponseHandler callback, HttpCall call) {
        BaseHttpClient.notifyFailure(request, e, msg, callback, call);
    }
    private static void notifyCanceled(HttpRequest request, ResponseHandler callback) {
        BaseHttpClient.notifyCancel(request, callback);
    }
    private static Call delegateCreateCall(OkHttpEngine engine, HttpCall call, HttpRequest request, ResponseHandler resp) {
        return engine.createCall(call, request, resp);
    }
    /**
     * Factory-made requests go through createCallFor. Any other HttpRequest is built here: GET and
     * body-less POST use OkHttpProvider builders with timeout overrides. A POST with a body is
     * built on this engine's client, wrapped in ProgressRequestBody so upload progress reaches the
     * handler.
     */
    public final Call createCall(HttpCall call, HttpRequest request, ResponseHandler resp) {
        OkHttpClient client = getClient();

        if (AbstractHttpRequest.class.isInstance(request)) {
            return createCallFor((AbstractHttpRequest)request);
        } else {
            HttpConfig config = request.getConfig();
            boolean hasDiffConfig = false;
            OkHttpClient providerClient = OkHttpProvider.getInstance().getClient();
            if (config != null && providerClient != null) {
                // Example: a request connect timeout of 10000 ms against a provider client at
                // 15000 ms makes hasDiffConfig true, so all three config timeouts are set on the
                // call, even ones that already match.
                hasDiffConfig = (config.connectTimeout() != providerClient.connectTimeoutMillis() ||
                        config.readTimeout() != providerClient.readTimeoutMillis() ||
                        config.writeTimeout() != providerClient.writeTimeoutMillis());
            }
            if (request.method() == Method.Get) {
                RequestBuilder builder = OkHttpProvider.newGetBuilder();
                builder.headers(request.headers());
                builder.url(request.getUrl());
                builder.tag(request.tag());
                ConfiguredCall rawCall = builder.build();
                if (hasDiffConfig) {
                    rawCall.connectTimeout(config.connectTimeout());
                    rawCall.readTimeout(config.readTimeout());
                    rawCall.writeTimeout(config.writeTimeout());
                }
                return rawCall.newCall(null);
            } else if (request.method() == Method.Post) {
                HttpBody body = request.getBody();
                if (body == null) {
                    RequestBuilder builder = OkHttpProvider.newPostBuilder();
                    builder.headers(request.headers());
                    builder.url(request.getUrl());
                    builder.tag(request.tag());
                    ConfiguredCall rawCall = builder.build();
                    if (hasDiffConfig) {
                        rawCall.connectTimeout(config.connectTimeout());
                        rawCall.readTimeout(config.readTimeout());
                        rawCall.writeTimeout(config.writeTimeout());
                    }
                    return rawCall.newCall(null);
                }
                // Content type and length come from the HttpBody through ProgressRequestBody; each
                // write reports progress with the CancelableCall and handler.
                Request old = new Request.Builder()
                        .url(request.getUrl())
                        .tag(request.tag())
                        .headers(Headers.of(request.headers()))
                        .method("POST", new ProgressRequestBody(body,
                                        new UploadProgressCallback(call, resp))
                        ).build();
                return client.newCall(old);
            } else {
                throw new IllegalArgumentException("Method must be one of (get, post)");
            }
        }
    }

    /**
     * The request's own createCall supplies the builder. Its config timeouts replace the client's
     * only when at least one of the three differs; a null config or a not-yet-built client leaves
     * them unchanged.
     */
    public final Call createCallFor(AbstractHttpRequest request) {
        ConfiguredCall rawCall = request.createCall().build();

        HttpConfig config = request.getConfig();
        boolean hasDiffConfig = false;

        if (client != null && config != null) {
            hasDiffConfig = (config.connectTimeout() != client.connectTimeoutMillis() ||
                    config.readTimeout() != client.readTimeoutMillis() ||
                    config.writeTimeout() != client.writeTimeoutMillis());
        }
        if (hasDiffConfig) {
            rawCall.connectTimeout(config.connectTimeout());
            rawCall.readTimeout(config.readTimeout());
            rawCall.writeTimeout(config.writeTimeout());
        }
        return rawCall.newCall(null);
    }

    @Override
    public OkHttpRequestFactory getRequestFactory() {
        return requestFactory;
    }
}
