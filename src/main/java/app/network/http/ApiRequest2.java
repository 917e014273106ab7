/*
 * Abstract base for API requests: subclasses override getParams, which by default returns a new
 * empty map on each call, and the onSuccess/onError callbacks, whose defaults do nothing.
 */
package app.network.http;

import java.util.HashMap;
import java.util.Map;

import app.http.config.ConfigManager;
import app.http.result.Result;

/**
 * 接口请求类
 * @param <T>
 */
public abstract class ApiRequest2<T> {

    public ApiRequest2() {
        ConfigManager.getInstance();
    }

    public Map<String, Object> getParams() {
        return new HashMap<>();
    }

    public void onSuccess(T response) {

    }

    public void onError(Result result) {

    }
}
