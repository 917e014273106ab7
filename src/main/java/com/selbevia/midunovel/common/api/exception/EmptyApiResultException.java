package com.selbevia.midunovel.common.api.exception;

/**
 * A successful response envelope without data.
 */
public class EmptyApiResultException extends RuntimeException {
    public EmptyApiResultException() {
        super("empty api result");
    }
}
