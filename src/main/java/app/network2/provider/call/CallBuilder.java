/*
 * Request builders create one of these from their collected fields, overriding buildRequestBody
 * when they send a body; build() wraps it in a ConfiguredCall, which calls generateRequest only
 * when the OkHttp call is made.
 */
package app.network2.provider.call;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request ready to run: a GET unless buildRequestBody gives a body, which makes it a POST.
 */
public class CallBuilder {
    public String url;
    public Object tag;
    public Map<String, String> params;
    public Map<String, String> headers;
    public int id;

    public CallBuilder(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    /**
     * Subclasses override this; it runs inside generateRequest, once per generated request.
     */
    public RequestBody buildRequestBody() {
        return null;
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        // A null map means no extra headers; addHeader appends rather than replacing.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        RequestBody body = buildRequestBody();
        if (body == null) {
            builder.get();
        } else {
            builder.post(body);
        }
        return builder.build();
    }

    public ConfiguredCall build() {
        return new ConfiguredCall(this);
    }
}
