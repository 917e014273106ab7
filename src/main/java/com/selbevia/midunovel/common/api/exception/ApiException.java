/*
 * An unchecked exception that carries a response code and a message; the request url can be
 * attached after it is built.
 */
package com.selbevia.midunovel.common.api.exception;

/**
 * A response envelope whose code is not 0.
 */
public class ApiException extends RuntimeException {
    public final int code;
    /**
     * Null until setUrl is called; unlike code, it can change later.
     */
    public String url;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
