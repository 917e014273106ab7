/*
 * Mutable request: URL, headers, tag, body and config. setUrl lets UrlRewriters change it in
 * place.
 */
package app.http.core;

import com.norvarel.framework.http.napi.Method;

import java.io.Closeable;
import java.util.Map;

public interface HttpRequest extends Closeable {

    Method method();

    String getUrl();

    void setUrl(String url);

    /**
     * 添加请求头
     */
    void addHeader(String key, String value);

    Map<String, String> headers();

    Object tag();

    HttpBody getBody();

    HttpConfig getConfig();
}
