/*
 * Abstract base for the HTTP client, holding the URL rewriters, a lazily built config and a host
 * resolver. getInstance returns a process-wide client and builds an OkHttpEngine on first use.
 * handleResponse turns a response into a result through the ResponseHandler, then routes the
 * outcome to notifySuccess, notifyFailure or notifyCancel. Each of these posts the callback
 * through DnsFactory.post. The success and failure callbacks check call.isCanceled only when the
 * posted task runs, so a call cancelled after its response arrived is still reported as a cancel.
 */
package app.http.core;

import androidx.annotation.NonNull;

import app.net.okhttp.OkHttpEngine;
import app.http.core.util.DnsFactory;
import app.io.zip.NameValueList;

import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.util.CanceledRuntimeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public abstract class BaseHttpClient implements HttpClient {
    /**
     * volatile makes a fully built engine visible to threads that read it outside the lock in
     * getInstance.
     */
    public static volatile BaseHttpClient instance;
    /**
     * Applied by rewrite in the order they were added.
     */
    public final List<UrlRewriter> rewriters = new ArrayList<>();
    public HttpConfig config;
    public Resolver resolver;

    /**
     * The unlocked check is the fast path once an engine exists. The second check inside the lock
     * stops two threads from each building an engine.
     */
    public static BaseHttpClient getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (BaseHttpClient.class) {
            if (instance == null) {
                instance = new OkHttpEngine();
            }
        }

        return instance;
    }

    /**
     * The request comes from the subclass's factory, with userAgent passed as the factory's third
     * argument, and is then handed to enqueue.
     */
    public HttpCall enqueueUrl(String url, Map<String, String> params, String userAgent,
                               ResponseHandler responseHandler) {
        HttpRequest httpRequest = getRequestFactory().create(url, params, userAgent);
        return enqueue(httpRequest, responseHandler);
    }

    public abstract RequestFactory getRequestFactory();

    public String execute(Method method, String url, Map<String, String> headers,
                          List<NameValueList.NameValue> params) throws IOException {
        // getConfig supplies the config, so a DefaultHttpConfig is built on the first call when
        // none was set.
        return execute(method, url, headers, params, getConfig());
    }

    @Override
    public HttpClient setResolver(Resolver resolver) {
        this.resolver = resolver;
        return this;
    }

    @Override
    public HttpClient addRewriter(UrlRewriter rewriter) {
        rewriters.add(rewriter);
        return this;
    }

    /**
     * Builds a DefaultHttpConfig on the first call, stores it in config, and returns the same
     * object afterwards.
     */
    @NonNull
    public HttpConfig getConfig() {
        if (config != null) {
            return config;
        }

        return config = new HttpConfig.DefaultHttpConfig();
    }

    /**
     * Each rewriter gets the previous rewriter's output. With no rewriters the request comes back
     * unchanged.
     */
    public HttpRequest rewrite(HttpRequest origin) {
        for (UrlRewriter rewriter : rewriters) {
            origin = rewriter.rewrite(origin);
        }
        return origin;
    }

    /**
     * The handler is used without a null check, unlike in notifySuccess and notifyFailure.
     */
    public static void notifyCancel(final HttpRequest request, final ResponseHandler handler) {
        DnsFactory.post(new Runnable() {
            @Override
            public void run() {
                handler.onCancel(request);
            }
        });
    }

    public static <T> void handleResponse(final HttpRequest request,
                                          final HttpResponse response,
                                          final ResponseHandler<T> handler,
                                          final HttpCall call) {
        // The status code is read before dispatchResponse, which may consume the body.
        try {
            final int statusCode = response.getStatusCode();
            final T result = handler.dispatchResponse(request, response);
            final String message = (request.method() == Method.Get ? "Get" : "Post") + " url: [" + request.toString() + "], response: "
                    + result + ", cost: " + (call.getMetrics().getEndTime() - call.getMetrics().getStartTime());

            notifySuccess(request, result, statusCode, handler, call);
        } catch (CanceledRuntimeException e) {
            e.printStackTrace();
            DnsFactory.closeQuietly(request);
            DnsFactory.closeQuietly(response);
            notifyCancel(request, handler);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            notifyFailure(request, throwable, throwable.getMessage(), handler, call);
        }
    }

    public static <T> void notifySuccess(final HttpRequest request, final T result,
                                         final int statusCode,
                                         final ResponseHandler<T> handler, final HttpCall call) {
        // A null handler means nobody listens, so nothing is posted.
        if (handler == null) {
            return;
        }

        DnsFactory.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    handler.onCancel(request);
                } else {
                    handler.onSuccess(request, statusCode, result);
                }
            }
        });
    }

    public static void notifyFailure(final HttpRequest request, final Throwable throwable,
                                     final String message,
                                     final ResponseHandler handler, final HttpCall call) {
        if (handler == null) {
            return;
        }

        DnsFactory.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    handler.onCancel(request);
                } else {
                    handler.onFailed(request, message, throwable);
                }
            }
        });
    }

}
