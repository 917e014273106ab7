/*
 * Contract for the HTTP client. execute returns the response as a String and executeRaw returns an
 * HttpResponse. Both enqueue forms return an HttpCall handle and report through a ResponseHandler.
 * setResolver and addRewriter return the client, so they can be chained.
 */
package app.http.core;

import app.io.zip.NameValueList;

import com.norvarel.framework.http.napi.Method;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HttpClient {

    String execute(Method method, String url, Map<String, String> headers, List<NameValueList.NameValue> params,
                   HttpConfig config) throws IOException;

    HttpResponse executeRaw(Method method, String url, Map<String, String> headers, List<NameValueList.NameValue> params,
                            HttpConfig config) throws IOException;

    HttpCall enqueue(Method method, String url, Map<String, String> headers, List<NameValueList.NameValue> params,
                     HttpConfig config, ResponseHandler responseHandler);

    HttpCall enqueue(HttpRequest request, ResponseHandler responseHandler);

    HttpClient setResolver(Resolver resolver);

    HttpClient addRewriter(UrlRewriter rewriter);
}
