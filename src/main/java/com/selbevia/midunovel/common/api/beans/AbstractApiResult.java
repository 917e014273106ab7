/*
 * Holds a server response's code, message, time, source URL and payload in public fields, with
 * IApiResult implemented on top of them. Success means code equals 0, and code starts at -1, so a
 * result that was never filled reads as a failure.
 */
package com.selbevia.midunovel.common.api.beans;

public abstract class AbstractApiResult<T> implements IApiResult<T> {
    public int code = -1;
    public long currentTime;
    public String message;
    public String url;
    public T data;

    @Override
    public int getCode() {
        return code;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public long getServerTime() {
        // Server time is simply the stored currentTime.
        return getCurrentTime();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * Setters return this so they chain, e.g. result.setCode(0).setData(d); setUrl returns
     * nothing.
     */
    public AbstractApiResult<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public AbstractApiResult<T> setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        return this;
    }

    public AbstractApiResult<T> setData(T data) {
        this.data = data;
        return this;
    }

    public AbstractApiResult<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }
}
