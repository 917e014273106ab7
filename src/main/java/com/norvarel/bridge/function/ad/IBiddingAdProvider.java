package com.norvarel.bridge.function.ad;

/**
 * Bidding ads offered to web pages by the host app.
 */
public interface IBiddingAdProvider {
}
