// Stand-in for OkGo (com.lzy.net:okgo), which no registry here serves: the base of a request
// description; it only carries the URL, and the code that runs it builds the okhttp3 call.
package com.lzy.okgo.request.base;

public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
