/*
 * Rewriter that adds a User-Agent header and returns the same request; with this package's
 * HttpRequest, a User-Agent already present is kept.
 */
package net.jalvovia.request;

import app.http.core.HttpRequest;
import app.http.core.UrlRewriter;

public class UserAgentInterceptor implements UrlRewriter {

    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public HttpRequest rewrite(HttpRequest httpRequest) {
        httpRequest.addHeader("User-Agent", userAgent);
        return httpRequest;
    }
}
