/*
 * build() and createCall() do the same work: the URL gains the encoded params, then a bodiless
 * CallBuilder is made.
 */
package app.network2.provider.request;

import app.network2.provider.call.CallBuilder;
import app.network2.provider.call.ConfiguredCall;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET builder: the params go into the query string.
 */
public class BaseRequest extends RequestBuilder {

    /**
     * Replaces any earlier map rather than merging.
     */
    public BaseRequest params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public ConfiguredCall build() {
        return createCall();
    }

    public ConfiguredCall createCall() {
        String fullUrl = url;
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // A null or unparseable url, or no params, passes the url through unchanged.
        if (httpUrl != null && params != null && !params.isEmpty()) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            fullUrl = builder.build().toString();
        }
        return new CallBuilder(fullUrl, tag, params, headers, id).build();
    }
}
