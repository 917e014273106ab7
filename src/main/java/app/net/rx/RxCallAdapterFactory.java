/*
 * Wraps the standard RxJava 2 adapters so the calls they run go through a CallbackCall. Retrofit
 * asks get() for an adapter, the delegate builds it, and the wrapper hands the delegate a call
 * whose execute and enqueue pass each response to the factory's callback before the body goes on.
 */
package app.net.rx;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 call adapters that hand each response to a ResponseCallback first.
 */
public class RxCallAdapterFactory extends CallAdapter.Factory {

    /**
     * create() gives synchronous adapters, which run calls through execute().
     */
    public final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.create();
    /**
     * Read at response time, not when a call is made, so setting or clearing it affects calls
     * already built; null means no reporting.
     */
    public ResponseCallback callback;

    public static RxCallAdapterFactory create() {
        return new RxCallAdapterFactory();
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> adapter = delegate.get(returnType, annotations, retrofit);
        // Null tells Retrofit this factory cannot handle the return type, so it tries the next
        // factory.
        return adapter == null ? null : wrap(adapter);
    }

    public <R, T> CallAdapter<R, T> wrap(CallAdapter<R, T> adapter) {
        return new CallAdapter<R, T>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public T adapt(Call<R> call) {
                // Only the call is wrapped; responseType and the observable's shape stay the
                // delegate's.
                return adapter.adapt(new CallbackCall<>(call));
            }
        };
    }

    /**
     * A call whose responses reach the factory's callback.
     */
    public class CallbackCall<R> implements Call<R> {
        public final Call<R> call;

        public CallbackCall(Call<R> call) {
            this.call = call;
        }

        /**
         * Returns the same response so it can sit inline; error codes are reported too, since
         * Retrofit gives them as responses.
         */
        public Response<R> report(Response<R> response) {
            if (callback != null) {
                callback.onResponse(response);
            }
            return response;
        }

        @Override
        public Response<R> execute() throws IOException {
            return report(call.execute());
        }

        @Override
        public void enqueue(Callback<R> target) {
            call.enqueue(new Callback<R>() {
                @Override
                public void onResponse(Call<R> c, Response<R> response) {
                    target.onResponse(CallbackCall.this, report(response));
                }

                @Override
                public void onFailure(Call<R> c, Throwable t) {
                    // Failures have no response, so the callback is not told of them.
                    target.onFailure(CallbackCall.this, t);
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        @Override
        public Call<R> clone() {
            // Clones are wrapped again so retried calls still report.
            return new CallbackCall<>(call.clone());
        }

        @Override
        public Request request() {
            return call.request();
        }

        @Override
        public Timeout timeout() {
            return call.timeout();
        }
    }
}
