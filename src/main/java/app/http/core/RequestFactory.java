/*
 * Builds an HttpRequest from a URL, parameters and a third string.
 */
package app.http.core;

import java.util.Map;

public interface RequestFactory {

    HttpRequest create(String url, Map<String, String> params, String body);
}
