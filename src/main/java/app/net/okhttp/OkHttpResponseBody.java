/*
 * Wraps an OkHttp ResponseBody as an HttpBody whose stream can be opened only once. create
 * captures the length and media type up front and maps a null body to an EmptyBody.
 */
package app.net.okhttp;

import app.http.body.EmptyBody;
import app.http.core.HttpBody;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class OkHttpResponseBody implements HttpBody {

    public String contentType;
    public ResponseBody body;
    public long contentLength;
    public boolean closed = false;

    public OkHttpResponseBody(long contentLength, String contentType, ResponseBody body) {
        this.contentLength = contentLength;
        this.contentType = contentType;
        this.body = body;
    }

    @Override
    public String readText() {
        return contentType;
    }

    @Override
    public InputStream openStream() throws IOException {
        // The flag is checked and set under the lock, so a second call from any thread throws
        // IOException instead of handing out the same stream again.
        synchronized (this){
            if (closed) {
                throw new IOException();
            }
            closed = true;
            return body.byteStream();
        }
    }

    @Override
    public long size() {
        return contentLength;
    }

    @Override
    public void close() throws IOException {

    }


    public static HttpBody create(ResponseBody body) {
        if (body == null) return new EmptyBody();
        // OkHttp reports -1 when the length is unknown; a missing media type becomes an empty
        // string.
        long contentLength = body.contentLength();
        MediaType type = body.contentType();
        String contentType = "";
        if (type != null) {
            contentType = type.toString();
        }
        return new OkHttpResponseBody(contentLength, contentType, body);
    }
}
