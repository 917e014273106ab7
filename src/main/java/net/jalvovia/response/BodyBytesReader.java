/*
 * Buffers a whole response body into a byte array for handlers. readBytes returns null when the
 * response or its body is null, and it closes the stream, the body and the response on every exit.
 */
package net.jalvovia.response;

import app.http.core.HttpBody;
import app.http.core.HttpResponse;
import app.http.core.ResponseHandler;
import app.http.core.util.DnsFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.Util;

public abstract class BodyBytesReader implements ResponseHandler<byte[]> {
    public static byte[] readBytes( HttpResponse response) throws Throwable {
        byte[] body = null;
        InputStream inputStream = null;
        HttpBody bodyProvider = null;
        Closeable bodyCloseable = null;

        try {
            if (response == null) {
                return null;
            }
            bodyProvider = response.getBody();
            bodyCloseable = bodyProvider;

            if (bodyProvider == null) {
                return null;
            }

            long contentLength = bodyProvider.size();
            // Sizes above Integer.MAX_VALUE cannot fit in one array, so they fail before the
            // stream is opened.
            if (contentLength <= Integer.MAX_VALUE) {
                inputStream = bodyProvider.openStream();
                body = DnsFactory.readAll(inputStream);
                // A size of -1 skips the check; otherwise a declared 100 bytes with 90 read, for
                // example, throws.
                if (!(contentLength == -1 || contentLength == body.length)) {
                    throw new IOException("Content-Length and stream length disagree");
                }
                return body;
            } else {
                throw new IOException("Cannot buffer entire body for content length: " + contentLength);
            }
        } catch (IOException ex) {
            // Only IOExceptions are printed before rethrowing; other throwables pass straight
            // through to the finally block.
            ex.printStackTrace();
            throw ex;
        } finally {
            Util.closeQuietly(inputStream);
            Util.closeQuietly(bodyCloseable);
            Util.closeQuietly(response);
        }
    }

}
