/*
 * Adapts an okhttp Response to HttpResponse. A null response yields status -1 and no body, the
 * closed flag makes close idempotent, and finalize closes as a fallback.
 */
package app.net.okhttp;

import app.http.core.HttpBody;
import app.http.core.HttpResponse;
import app.http.core.util.DnsFactory;

import okhttp3.Response;

public class ResponseWrapper implements HttpResponse {

    public final Response response;
    public boolean closed = false;

    public ResponseWrapper(Response response) {
        this.response = response;
    }

    @Override
    public int getStatusCode() {
        if (response == null) {
            return -1;
        }
        return response.code();
    }

    @Override
    public HttpBody getBody() {
        if (response == null) {
            return null;
        }
        return OkHttpResponseBody.create(response.body());
    }

    @Override
    public void close() {
        // Once a close has completed, later calls return at once, so the close from finalize does
        // no second work.
        if (closed) {
            return;
        }
        try {
            if (response != null) {
                if (response.body() != null) {
                    DnsFactory.closeQuietly(response.body());
                }
            }
            // Set only after the body close step, so if that step throws, the flag stays false and
            // the next close tries again.
            closed = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void finalize() throws Throwable{
        close();
        super.finalize();
    }
}
