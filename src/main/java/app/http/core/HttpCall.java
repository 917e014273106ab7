/*
 * Handle for a sent request, giving its cancel state and timings.
 */
package app.http.core;

public interface HttpCall {

    HttpRequest request();

    boolean isCanceled();

    CallMetrics getMetrics();
}
