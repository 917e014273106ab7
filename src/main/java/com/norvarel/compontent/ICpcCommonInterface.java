package com.norvarel.compontent;

/**
 * Adapter that hands CPC ad events back to the page's JS callbacks.
 */
public interface ICpcCommonInterface {
}
