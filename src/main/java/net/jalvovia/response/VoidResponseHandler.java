/*
 * Handler for calls whose body is not needed: dispatchResponse closes the response unread and
 * yields null, and every callback does nothing.
 */
package net.jalvovia.response;

import androidx.annotation.Nullable;

import app.http.core.HttpRequest;
import app.http.core.HttpResponse;
import app.http.core.ResponseHandler;
import app.http.core.util.DnsFactory;

public class VoidResponseHandler implements ResponseHandler<Void> {

    @Override
    public void onUploadProgress(@Nullable HttpRequest request, long current, long total) {
    }

    @Override
    public void onSuccess(@Nullable HttpRequest request, int statusCode,
                          Void data) {
    }

    @Override
    public void onCancel(@Nullable HttpRequest request) {
    }

    @Override
    public void onFailed(@Nullable HttpRequest request, String errorText, Throwable exception) {
    }

    @Override
    public Void dispatchResponse(@Nullable HttpRequest request,
                                 HttpResponse response) throws Throwable {
        // Closing without reading releases the response; without this call its body would stay
        // open.
        DnsFactory.closeQuietly(response);
        return null;
    }

}
