package com.selbevia.midunovel.common.framework.service;

/**
 * No implementation is registered for a requested service interface.
 */
public class ComponentNotFoundException extends RuntimeException {
    public ComponentNotFoundException(String message) {
        super(message);
    }
}
