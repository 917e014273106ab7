package com.norvarel.framework.router;

import java.io.Serializable;

/**
 * Told the outcome of a route request; it travels inside a parcelled RouteRequest, so it is
 * Serializable.
 */
public interface RouteCallback extends Serializable {
    void callback(RouteResult result, RouteRequest request);
}
