/*
 * Throwable that wraps a cause with a numeric error code; the constructor leaves the separate
 * public message field unset.
 */
package com.selbevia.midunovel.common.api.exception;

public class ExceptionHandle$ResponseThrowable extends Throwable {
    public int code;
    public String message;

    public ExceptionHandle$ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
