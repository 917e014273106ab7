/*
 * Handler that turns a response body into a String. It decodes with the charset of the media type
 * string returned by the body's readText and falls back to UTF-8.
 */
package net.jalvovia.response;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.http.core.HttpRequest;
import app.http.core.HttpResponse;
import app.http.core.ResponseHandler;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public abstract class StringResponseHandler implements ResponseHandler<String> {
    public static String readString(HttpResponse response) throws Throwable {
        byte[] bytes = BodyBytesReader.readBytes(response);
        // Null or empty bytes give an empty string; readBytes has already closed the response at
        // this point.
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        if (response.getBody() == null) {
            return new String(bytes, Charset.forName("UTF-8"));
        }
        String mc = response.getBody().readText();
        if (TextUtils.isEmpty(mc)) {
            return new String(bytes, Charset.forName("UTF-8"));
        }
        // For example, "text/plain; charset=ISO-8859-1" decodes as ISO-8859-1, while
        // "application/json" has no charset and falls back to UTF-8.
        MediaType mt = MediaType.parse(mc);
        if (mt == null || mt.charset() == null) {
            return new String(bytes, Charset.forName("UTF-8"));
        }
        return new String(bytes, mt.charset().name());
    }

    @Override
    public String dispatchResponse(@Nullable HttpRequest request, HttpResponse response) throws Throwable {
        return readString(response);
    }

    @Override
    public void onUploadProgress(@Nullable HttpRequest request, long current, long total) {

    }
}
