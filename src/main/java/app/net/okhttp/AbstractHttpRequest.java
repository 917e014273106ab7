/*
 * Abstract base for requests that adds two hooks to the base request class: subclasses produce the
 * final URL string and the RequestBuilder used to issue the call.
 */
package app.net.okhttp;

import com.norvarel.framework.http.napi.Method;

import app.http.core.HttpConfig;
import net.jalvovia.request.HttpRequest;
import app.network2.provider.request.RequestBuilder;

import java.util.Map;

public abstract class AbstractHttpRequest extends HttpRequest {

    public AbstractHttpRequest(Method httpMethod, String url, Map<String, String> headers) {
        super(httpMethod, url, headers);
    }

    @Override
    public String toString() {
        // Logging or printing a request runs the subclass's buildUrl.
        return buildUrl();
    }

    public abstract String buildUrl();

    public abstract RequestBuilder createCall();

    /**
     * Only this constructor sets config. With the other one, getConfig returns null.
     */
    public AbstractHttpRequest(Method httpMethod, String url, Map<String, String> headers, HttpConfig config) {
        super(httpMethod, url, headers);
        this.config = config;
    }

}
