package com.norvarel.bridge.function.ad;

/**
 * CPC native ads offered to web pages by the host app.
 */
public interface ICpcNativeProvider {
}
