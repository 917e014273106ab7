// Stand-in for OkGo (com.lzy.net:okgo), which no registry here serves: a GET request description.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }
}
