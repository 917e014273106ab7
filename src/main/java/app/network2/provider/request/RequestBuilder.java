/*
 * Subclasses add the body or query handling; the setters here return RequestBuilder, so
 * subclass-only methods must come first in a chain.
 */
package app.network2.provider.request;

import app.network2.provider.call.ConfiguredCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects url, tag, headers and params of one request; build() turns them into a call.
 */
public abstract class RequestBuilder {
    public String url;
    public Object tag;
    public Map<String, String> headers = new LinkedHashMap<>();
    public Map<String, String> params;
    public int id;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder headers(Map<String, String> headers) {
        // Replaces the whole map, null included; addHeader recreates one when needed.
        this.headers = headers;
        return this;
    }

    public RequestBuilder addHeader(String key, String value) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        // put keeps one value per name: a second addHeader with the same key replaces the first.
        headers.put(key, value);
        return this;
    }

    public abstract ConfiguredCall build();
}
