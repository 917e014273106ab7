package com.norvarel.qu.open.web.bridge.basic;

/**
 * Receives the value a page returns to a call from native code.
 */
public interface OnReturnValue<T> {
    void onValue(T value);
}
