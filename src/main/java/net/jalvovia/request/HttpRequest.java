/*
 * Mutable base request carrying url, method, tag, headers and config; it has no body, and close
 * does nothing.
 */
package net.jalvovia.request;

import com.norvarel.framework.http.napi.Method;

import app.http.core.HttpBody;
import app.http.core.HttpConfig;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpRequest implements app.http.core.HttpRequest  {

    public String url;
    public Method httpMethod;
    public Object tagValue;
    /**
     * The constructor copies into this map, so the caller's map is not shared, and null keys or
     * values are rejected with NullPointerException.
     */
    public Map<String, String> headers = new ConcurrentHashMap<>();
    public HttpConfig config;


    public HttpRequest(Method httpMethod, String url, Map<String, String> headers) {
        this.url = url;
        this.httpMethod = httpMethod;
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    @Override
    public Object tag() {
        // tagValue is not set by this class, so this returns null unless it is assigned from
        // outside.
        return tagValue;
    }

    @Override
    public HttpConfig getConfig() {
        return config;
    }

    @Override
    public Method method() {
        return httpMethod;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void addHeader(String key, String value) {
        // The first value for a key wins, and a later addHeader with the same key is ignored;
        // headers() returns the live map, which can still be overwritten directly.
        if (headers.containsKey(key)) {
            return;
        }
        headers.put(key, value);
    }

    @Override
    public HttpBody getBody() {
        return null;
    }

    @Override
    public Map<String, String> headers() {
        return headers;
    }

    @Override
    public void close() throws IOException {

    }
}
