/*
 * Creates Retrofit instances that decode bodies with Gson, except that a String response type gets
 * the raw body text. Its Rx call adapter stamps each IApiResult body with the URL it was requested
 * from. Callers supply the base URL and the OkHttp client.
 */
package app.network3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbevia.midunovel.common.api.beans.IApiResult;

import app.net.rx.ResponseCallback;
import app.net.rx.RxCallAdapterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    public static Retrofit createRetrofit(String baseUrl, OkHttpClient okHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(new StringAwareConverterFactory(GsonConverterFactory.create()));
        // The callback runs on each response the adapter handles. A null body, or one that is not
        // an IApiResult, fails the instanceof check and is left untouched.
        RxCallAdapterFactory factory = RxCallAdapterFactory.create();
        factory.setCallback(new ResponseCallback() {
            @Override
            public <R> void onResponse(@NonNull Response<R> httpResponse) {
                R response = httpResponse.body();
                if (response instanceof IApiResult) {
                    HttpUrl url = httpResponse.raw().request().url();
                    ((IApiResult) response).setUrl(url.url().toString());
                }
            }
        });
        builder.addCallAdapterFactory(factory);
        return builder.build();
    }

    /**
     * Retrofit中，将结果以String类型接收
     */
    public static class StringAwareConverterFactory extends Converter.Factory {
        /**
         * Handles every non-String response, and receives request-body and string-parameter
         * lookups unchanged.
         */
        @NonNull
        public Converter.Factory delegate;

        public StringAwareConverterFactory(@NonNull Converter.Factory delegate) {
            this.delegate = delegate;
        }

        @Nullable
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }

        @Nullable
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            // This always returns a converter, so Retrofit never asks factories added after this
            // one. The delegate is looked up on each conversion, and if it has no converter for
            // the type, the body converts to null.
            return value -> {
                if (String.class.equals(type)) {
                    // Reads the whole body as text, so a method declared to return String gets the
                    // JSON unparsed.
                    return value.string();
                }
                Converter<ResponseBody, ?> converter = delegate.responseBodyConverter(type, annotations, retrofit);
                return converter != null ? converter.convert(value) : null;
            };
        }

        @Nullable
        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return delegate.stringConverter(type, annotations, retrofit);
        }
    }
}
