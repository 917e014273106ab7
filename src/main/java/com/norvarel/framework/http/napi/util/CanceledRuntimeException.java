package com.norvarel.framework.http.napi.util;

/**
 * Thrown inside the engine when a call was canceled, so the request ends in onCancel instead of a
 * result.
 */
public class CanceledRuntimeException extends RuntimeException {
    public CanceledRuntimeException() {
        super("Canceled");
    }
}
