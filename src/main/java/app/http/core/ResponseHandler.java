/*
 * Callbacks for one request. dispatchResponse turns the raw response into T, then exactly one of
 * onSuccess, onFailed or onCancel follows.
 */
package app.http.core;

import androidx.annotation.Nullable;

@SuppressWarnings("all")
public interface ResponseHandler<T> {

    /**
     * A throw here makes BaseHttpClient.handleResponse report onFailed. A CanceledRuntimeException
     * reports onCancel instead.
     */
    T dispatchResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable;

    void onUploadProgress(@Nullable HttpRequest request, long current, long total);

    void onSuccess(@Nullable HttpRequest request, int statusCode, T result);

    void onFailed(@Nullable HttpRequest request, String error, Throwable throwable);

    void onCancel(@Nullable HttpRequest request);

    /**
     * Subclasses implement the four outcome methods, while both progress methods default to doing
     * nothing.
     */
    abstract class BaseResponseHandler<T> implements ResponseHandler<T> {
        @Override
        public abstract T dispatchResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable;

        @Override
        public abstract void onSuccess(@Nullable HttpRequest request, int statusCode, T result);

        @Override
        public abstract void onFailed(@Nullable HttpRequest request, String error, Throwable throwable);

        @Override
        public abstract void onCancel(@Nullable HttpRequest request);

        @Override
        public void onUploadProgress(@Nullable HttpRequest request, long current, long total) {
            // 空实现
        }

        /**
         * Not part of ResponseHandler, so it is reachable only through a BaseResponseHandler
         * reference.
         */
        public void onDownloadProgress(@Nullable HttpRequest request, long current, long total) {
            // 空实现
        }
    }
}
