package app.net.rx;

import androidx.annotation.NonNull;

import retrofit2.Response;

/**
 * Sees every HTTP response of a Retrofit call before its body is emitted.
 */
public interface ResponseCallback {
    <R> void onResponse(@NonNull Response<R> response);
}
