// Stand-in for OkGo (com.lzy.net:okgo), which no registry here serves: the callback of an executed
// request. convertResponse turns the okhttp3 response into the result on the request thread;
// onSuccess gets it on the main Looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);
}
