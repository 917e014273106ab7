// Stand-in for OkGo (com.lzy.net:okgo), which no registry here serves: the result of an executed
// request as callbacks receive it.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
