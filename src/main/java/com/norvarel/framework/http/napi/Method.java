package com.norvarel.framework.http.napi;

/**
 * HTTP methods the generic engine (app.http.core) can send.
 */
public enum Method {
    Get,
    Post
}
