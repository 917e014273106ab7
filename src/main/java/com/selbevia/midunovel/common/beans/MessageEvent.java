/*
 * Serializable event carrying a string id and a typed payload, with setters that return the event
 * for chaining.
 */
package com.selbevia.midunovel.common.beans;

import java.io.Serializable;

public class MessageEvent<T> implements Serializable {
    public String id;
    public T data;

    public T getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw type, so chaining after setData loses T.
     */
    public MessageEvent setData(T data) {
        this.data = data;
        return this;
    }

    public MessageEvent<T> setId(String id) {
        this.id = id;
        return this;
    }

}
