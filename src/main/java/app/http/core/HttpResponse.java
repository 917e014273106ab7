/*
 * Response that must be closed, exposing its status and body.
 */
package app.http.core;

import java.io.Closeable;

public interface HttpResponse extends Closeable {
    int getStatusCode();

    HttpBody getBody();
}
