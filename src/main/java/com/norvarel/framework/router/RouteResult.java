/*
 * Enumerates the three outcomes of a route: succeeded, intercepted or failed.
 */
package com.norvarel.framework.router;

public enum RouteResult {

    /**
     * 成功
     */
    SUCCEED,

    /**
     * 被拦截
     */
    INTERCEPTED,

    /**
     * 失败
     */
    FAILED;
}
