package com.selbevia.midunovel.common.api.beans;

/**
 * The server's response envelope: code (0 = success), message, server time, data, and the URL it
 * came from.
 */
public interface IApiResult<T> {
    int getCode();

    T getData();

    String getMessage();

    long getServerTime();

    String getUrl();

    boolean isSuccess();

    void setUrl(String url);
}
