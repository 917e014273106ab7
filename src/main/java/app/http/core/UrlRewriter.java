package app.http.core;

/**
 * 描述: 对http url 做一层封装
 */
public interface UrlRewriter {
    HttpRequest rewrite(HttpRequest request);
}
