/*
 * Captures the content and media type when build() runs and returns a CallBuilder whose body is
 * always that text, so the call is always a POST, even with no content.
 */
package app.network2.provider.request;

import app.network2.provider.call.CallBuilder;
import app.network2.provider.call.ConfiguredCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST builder for a raw string body, sent as plain UTF-8 text unless a content type is set.
 */
public class BodyRequestBuilder extends RequestBuilder {
    public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");

    public String content;
    public MediaType contentType = DEFAULT_MEDIA_TYPE;

    public BodyRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public BodyRequestBuilder contentType(MediaType contentType) {
        // A null type is ignored, keeping the default or the last type set.
        if (contentType != null) {
            this.contentType = contentType;
        }
        return this;
    }

    @Override
    public ConfiguredCall build() {
        // Null content is sent as an empty body; later calls to content() do not change a built
        // call.
        final String body = content == null ? "" : content;
        final MediaType mediaType = contentType;
        return new CallBuilder(url, tag, params, headers, id) {
            @Override
            public RequestBody buildRequestBody() {
                return RequestBody.create(mediaType, body);
            }
        }.build();
    }
}
