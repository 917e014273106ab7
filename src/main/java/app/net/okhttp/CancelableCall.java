/*
 * Call handle that combines a local canceled flag with the okhttp Call attached later through
 * setCall. It holds its request only weakly and exposes the ElapsedTimer as its metrics.
 */
package app.net.okhttp;

import com.norvarel.framework.http.napi.util.CanceledRuntimeException;

import app.http.core.CallMetrics;
import app.http.core.HttpCall;
import app.http.core.HttpRequest;
import app.http.core.HttpResponse;
import net.jalvovia.request.ElapsedTimer;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

public class CancelableCall implements HttpCall {
    public final AtomicBoolean canceled = new AtomicBoolean(false);
    /**
     * Weak, so this handle does not keep the request alive; request() yields null once the request
     * has been collected.
     */
    public WeakReference<HttpRequest> requestRef = null;
    public final AtomicReference<Call> callRef = new AtomicReference<>(null);
    public ElapsedTimer timing;

    public CancelableCall(HttpRequest request, ElapsedTimer timing) {
        this.timing = timing;
        requestRef = new WeakReference<>(request);
    }

    @Override
    public CallMetrics getMetrics() {
        return timing;
    }

    /**
     * Lets a caller stop work in progress with an unchecked CanceledRuntimeException once either
     * cancel source reports true.
     */
    public void throwIfCanceled() {
        if (isCanceled()) {
            throw new CanceledRuntimeException();
        }
    }

    @Override
    public boolean isCanceled() {
        if (canceled.get()) {
            return true;
        }
        // Until setCall runs, callRef holds null and only the local flag decides.
        Call call = callRef.get();
        return call != null && call.isCanceled();
    }

    @Override
    public HttpRequest request() {
        if (requestRef == null) {
            return null;
        }
        return requestRef.get();
    }

    public void trackResponse(HttpResponse httpResponse) {
        new WeakReference<>(httpResponse);
    }

    public void setCall(Call call) {
        callRef.set(call);
    }
}
