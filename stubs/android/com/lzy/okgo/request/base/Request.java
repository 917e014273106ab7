// Stand-in for OkGo (com.lzy.net:okgo), which no registry here serves: the base of a request
// description; it carries the URL, and execute runs it as a GET on OkGo's client (the code that
// runs a download builds its own okhttp3 call).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** GETs the URL in the background; a failed call or conversion gets no callback. */
    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    final T body = callback.convertResponse(response);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<>(body));
                        }
                    });
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }
}
