/*
 * Request that appends params to url as a query string before building its call, then passes the
 * result with tag, params and headers to CallBuilder.
 */
package app.net.okhttp;

import app.network2.provider.request.BaseRequest;
import app.network2.provider.call.CallBuilder;
import app.network2.provider.call.ConfiguredCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class QueryParamRequest extends BaseRequest {

    @Override
    public ConfiguredCall createCall(){
        if (params != null) {
            try {
                // url is reassigned in place, and any exception while encoding is dropped, leaving
                // url at its previous value.
                url = buildQueryUrl(url, params);
            } catch (Exception e) {

            }
        }
        return new CallBuilder(url, tag, params, headers, 0).build();
    }

    public String buildQueryUrl(String baseUrl, Map<String, String> queryParams) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append("?");
        if (queryParams != null && !queryParams.isEmpty()) {
            for (String key : queryParams.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(URLEncoder.encode(queryParams.get(key), "UTF-8"));
                sb.append("&");
            }
        }

        // Drops the trailing '&', or the lone '?' when there are no params: {q:"a b"} gives
        // base?q=a+b, and an empty map gives base.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
