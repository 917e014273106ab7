/*
 * A chainable config whose setters each return this without storing their argument. The class has
 * no fields or getters, so a chain of calls leaves the object as it was.
 */
package app.lib.component.image.loader.request;

public class RequestConfig {

    public RequestConfig setSource(String source) {
        return this;
    }

    public RequestConfig setUrlKey(String urlKey) {
        return this;
    }

    public RequestConfig setRetryCount(int retryCount) {
        return this;
    }

    public RequestConfig setDelay(long delay) {
        return this;
    }

    public RequestConfig setTag(String tag) {
        return this;
    }

    public RequestConfig setErrorUrl(String errorUrl) {
        return this;
    }

    public RequestConfig setErrorRes(int errorRes) {
        return this;
    }

    public RequestConfig setWidth(int width) {
        return this;
    }

    public RequestConfig setHeight(int height) {
        return this;
    }
}
