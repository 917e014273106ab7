package com.norvarel.qu.open.monitor;

/**
 * Receives one result of the monitor's timers and page queries.
 */
public interface IResultCallback<T> {
    void onResult(T value);
}
